// Stand-in for the archive framework's shopping basket view, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The basket: items kept by type ("Datasets", "Products"...), an overview of every type at the
 * top and, below, the items panel of each type, with check-out, remove-all and close buttons.
 * The main object, when an {@link Observer}, is attached to it.
 */
public abstract class AbstractShoppingBasketView extends AbstractView implements Observable {

	private static final long serialVersionUID = 1L;

	private final Map<String, List<ResultBeanItem>> items = new LinkedHashMap<String, List<ResultBeanItem>>();
	private final Map<String, JPanel> itemsPanels = new LinkedHashMap<String, JPanel>();
	private final List<Observer> observers = new ArrayList<Observer>();
	private final JPanel overviewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel typesPanel = new JPanel();
	private Component[] buttons;

	public AbstractShoppingBasketView(AbstractUIArchive mainObject) {
		super(mainObject, "Shopping Basket", false);
		buildViewComponent();
		if (mainObject instanceof Observer) {
			attach((Observer) mainObject);
		}
	}

	@Override
	public Component initViewComponent() {
		JButton checkOutButton = new JButton("Check Out");
		checkOutButton.addActionListener(e -> doShoppingCheckOut());
		JButton removeAllButton = new JButton("Remove All");
		removeAllButton.addActionListener(e -> doRemoveAll());
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(e -> doExit());
		buttons = new Component[] {checkOutButton, removeAllButton, closeButton};
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (Component button : buttons) {
			buttonsPanel.add(button);
		}
		overviewPanel.setBorder(ViewUtils.createDefaultPanelBorder("Overview"));
		typesPanel.setLayout(new BoxLayout(typesPanel, BoxLayout.Y_AXIS));
		typesPanel.add(overviewPanel);
		// The panels keep their preferred heights, at the top.
		JPanel top = new JPanel(new BorderLayout());
		top.add(typesPanel, BorderLayout.NORTH);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(ViewUtils.getScrollablePanel(top), BorderLayout.CENTER);
		panel.add(buttonsPanel, BorderLayout.SOUTH);
		return panel;
	}

	/** @return the items panel of a non-empty type */
	public abstract JPanel createItemsPanel(ResultBean items);

	/** @return the overview panel of a non-empty type */
	public abstract JPanel createItemsOverviewPanel(ResultBean items);

	/** Action of the close button. */
	public abstract void doExit();

	/** Action of the check-out button. */
	public abstract void doShoppingCheckOut();

	/** Action of the remove-all button: empties the basket and notifies the observers. */
	public void doRemoveAll() {
		clearShoppingBasket();
		doNotify();
	}

	/**
	 * Adds the item, unless already in, to its type.
	 * @param showUpdatedPanel whether the panels of the type are rebuilt now
	 */
	public void addShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
		List<ResultBeanItem> typeItems = items.computeIfAbsent(type, t -> new ArrayList<ResultBeanItem>());
		if (!typeItems.contains(item)) {
			typeItems.add(item);
		}
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
		}
	}

	/**
	 * @param showUpdatedPanel whether the panels of the type are rebuilt now; the observers are
	 *        then notified (the view closes) if the basket is left empty
	 */
	public void removeShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
		List<ResultBeanItem> typeItems = items.get(type);
		if (typeItems != null) {
			typeItems.remove(item);
			if (typeItems.isEmpty()) {
				items.remove(type);
			}
		}
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
			if (items.isEmpty()) {
				doNotify();
			}
		}
	}

	/** Rebuilds the items panel of the type and the overview. */
	public void updateShoppingPanels(String type) {
		if (items.containsKey(type)) {
			JPanel typePanel = new JPanel(new BorderLayout());
			typePanel.setBorder(ViewUtils.createDefaultPanelBorder(type));
			typePanel.add(createItemsPanel(getResultBean(type)), BorderLayout.CENTER);
			itemsPanels.put(type, typePanel);
		} else {
			itemsPanels.remove(type);
		}
		showShoppingBasketOverview();
	}

	/** Empties the basket. */
	public void clearShoppingBasket() {
		items.clear();
		itemsPanels.clear();
		showShoppingBasketOverview();
	}

	/** Rebuilds the overview of every type. */
	public void showShoppingBasketOverview() {
		overviewPanel.removeAll();
		for (String type : items.keySet()) {
			overviewPanel.add(createItemsOverviewPanel(getResultBean(type)));
		}
		typesPanel.removeAll();
		typesPanel.add(overviewPanel);
		for (JPanel typePanel : itemsPanels.values()) {
			typesPanel.add(typePanel);
		}
		typesPanel.revalidate();
		typesPanel.repaint();
	}

	private ResultBean getResultBean(String type) {
		ResultBean bean = new ResultBean();
		for (ResultBeanItem item : items.get(type)) {
			bean.addItem(item);
		}
		return bean;
	}

	public Collection<ResultBeanItem> getAllItems() {
		List<ResultBeanItem> all = new ArrayList<ResultBeanItem>();
		for (List<ResultBeanItem> typeItems : items.values()) {
			all.addAll(typeItems);
		}
		return all;
	}

	public boolean isShoppingBasketEmpty() {
		return items.isEmpty();
	}

	/** @return the check-out, remove-all and close buttons */
	public Component[] getButtons() {
		return buttons;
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
