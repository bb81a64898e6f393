// Stand-in for the archive framework's page navigator, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.modules.common.resultbean.PaginationRB;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * First, previous, next and last page buttons, the page size and the number of results, after
 * the given extra components. A request for another page or page size notifies the observers,
 * which read it with {@link #getPagination()}; pages are 1-based.
 */
public class PaginationItem extends JPanel implements Observable {

	private static final long serialVersionUID = 1L;

	private static final Integer[] PAGE_SIZES = {10, 20, 50, 100, 200};

	private final List<Observer> observers = new ArrayList<Observer>();
	private final JButton firstButton = new JButton("|<");
	private final JButton previousButton = new JButton("<");
	private final JButton nextButton = new JButton(">");
	private final JButton lastButton = new JButton(">|");
	private final JLabel pageLabel = new JLabel();
	private final JLabel countLabel = new JLabel();
	private final JComboBox<Integer> pageSizeCombo = new JComboBox<Integer>();

	private PaginationRB pagination;
	private int requestedPage;
	private Integer requestedPageSize;
	private boolean frozen;
	private boolean updating;

	public PaginationItem(PaginationRB pagination, Observer observer, List<JComponent> extraComponents) {
		super(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		for (JComponent component : extraComponents) {
			add(component);
		}
		firstButton.setToolTipText("First page");
		previousButton.setToolTipText("Previous page");
		nextButton.setToolTipText("Next page");
		lastButton.setToolTipText("Last page");
		firstButton.addActionListener(e -> requestPage(1));
		previousButton.addActionListener(e -> requestPage(this.pagination.getPage() - 1));
		nextButton.addActionListener(e -> requestPage(this.pagination.getPage() + 1));
		lastButton.addActionListener(e -> requestPage(getLastPage()));
		pageSizeCombo.setToolTipText("Results per page");
		pageSizeCombo.addActionListener(e -> {
			if (!updating && pageSizeCombo.getSelectedItem() != null) {
				requestedPageSize = (Integer) pageSizeCombo.getSelectedItem();
				requestPage(1);
			}
		});
		add(firstButton);
		add(previousButton);
		add(pageLabel);
		add(nextButton);
		add(lastButton);
		add(pageSizeCombo);
		add(countLabel);
		attach(observer);
		updatePagination(pagination);
	}

	/** Shows the given page figures (null: no results). */
	public void updatePagination(PaginationRB pagination) {
		this.pagination = pagination;
		updating = true;
		if (pagination != null) {
			requestedPage = pagination.getPage();
			requestedPageSize = pagination.getPageSize();
			TreeSet<Integer> sizes = new TreeSet<Integer>(Arrays.asList(PAGE_SIZES));
			sizes.add(requestedPageSize);
			pageSizeCombo.setModel(new DefaultComboBoxModel<Integer>(sizes.toArray(new Integer[0])));
			pageSizeCombo.setSelectedItem(requestedPageSize);
			pageLabel.setText("Page " + pagination.getPage() + " of " + getLastPage());
			countLabel.setText(pagination.getCountItems() + " results");
		} else {
			pageSizeCombo.setModel(new DefaultComboBoxModel<Integer>());
			pageLabel.setText("");
			countLabel.setText("");
		}
		updating = false;
		updateButtons();
	}

	/** @return the page and page size asked for, with the current number of results */
	public PaginationRB getPagination() {
		return new PaginationRB(requestedPage, requestedPageSize, pagination != null ? pagination.getCountItems() : null);
	}

	/** Disables the navigation while a task runs. */
	public void freeze() {
		frozen = true;
		updateButtons();
	}

	public void unFreeze() {
		frozen = false;
		updateButtons();
	}

	private int getLastPage() {
		int count = pagination.getCountItems() != null ? pagination.getCountItems() : 0;
		return Math.max(1, (count + pagination.getPageSize() - 1) / pagination.getPageSize());
	}

	private void requestPage(int page) {
		requestedPage = page;
		doNotify();
	}

	private void updateButtons() {
		boolean enabled = !frozen && pagination != null;
		boolean notFirst = enabled && pagination.getPage() > 1;
		boolean notLast = enabled && pagination.getPage() < getLastPage();
		firstButton.setEnabled(notFirst);
		previousButton.setEnabled(notFirst);
		nextButton.setEnabled(notLast);
		lastButton.setEnabled(notLast);
		pageSizeCombo.setEnabled(enabled);
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}
}
