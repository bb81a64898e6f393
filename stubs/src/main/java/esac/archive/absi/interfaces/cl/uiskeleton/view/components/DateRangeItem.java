// Stand-in for the archive framework's date range picker, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Begin and end date pickers under a title. Each change of either date notifies the observers,
 * which read the dates and {@link #getErrorMsg()}.
 */
public class DateRangeItem extends JPanel implements Observable {

	private static final long serialVersionUID = 1L;

	private final List<Observer> observers = new ArrayList<Observer>();
	private final JXDatePicker beginPicker;
	private final JXDatePicker endPicker;
	private final boolean optional;

	/**
	 * @param observer told of every change
	 * @param withTime whether the dates show and take the time of day
	 * @param optional whether the dates may be left blank
	 */
	public DateRangeItem(Observer observer, boolean withTime, boolean optional) {
		this(observer, withTime, optional, "Date Range");
	}

	public DateRangeItem(Observer observer, boolean withTime, boolean optional, String title) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.optional = optional;
		setBorder(BorderFactory.createTitledBorder(title));
		beginPicker = createPicker(withTime);
		endPicker = createPicker(withTime);
		add(new JLabel("From"));
		add(beginPicker);
		add(new JLabel("To"));
		add(endPicker);
		attach(observer);
	}

	private JXDatePicker createPicker(boolean withTime) {
		JXDatePicker picker = new JXDatePicker();
		picker.setFormats(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
		picker.addPropertyChangeListener("date", e -> doNotify());
		return picker;
	}

	public Date getBeginDate() {
		return beginPicker.getDate();
	}

	public Date getEndDate() {
		return endPicker.getDate();
	}

	/** @return "" when the range is valid, else why it is not */
	public String getErrorMsg() {
		Date begin = getBeginDate();
		Date end = getEndDate();
		if (!optional && (begin == null || end == null)) {
			return "Both dates of the range are required";
		}
		if (begin != null && end != null && begin.after(end)) {
			return "The begin date is after the end date";
		}
		return "";
	}

	public void setDates(Date begin, Date end) {
		beginPicker.setDate(begin);
		endPicker.setDate(end);
	}

	/** Clears both dates. */
	public void reset() {
		setDates(null, null);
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
