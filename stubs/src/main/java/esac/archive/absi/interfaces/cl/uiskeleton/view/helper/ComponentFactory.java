// Stand-in for the archive framework's component factory, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * Builds labels, bound fields and buttons. A button given a target and a method name calls, when
 * pressed, the target's public method of that name whose first parameter takes the event and
 * whose other parameters take the given arguments, in order. Icons are class path resources; a
 * missing one leaves the button without icon.
 */
public final class ComponentFactory {

	private static final Logger logger = Logger.getLogger(ComponentFactory.class);

	private ComponentFactory() {
	}

	public static JLabel createLabel(String text) {
		return new JLabel(text);
	}

	public static JLabel createLabel(String text, String tooltip) {
		JLabel label = new JLabel(text);
		label.setToolTipText(tooltip);
		return label;
	}

	public static JLabel createBoldItalicLabel(String text) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		return label;
	}

	/** A bold label in the archive's dark colour. */
	public static JLabel createColouredBoldLabelL(String text, String tooltip) {
		JLabel label = createLabel(text, tooltip);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		return label;
	}

	/** A text field writing to the value model on every change. */
	public static JTextField createTextField(ValueModel valueModel) {
		return BasicComponentFactory.createTextField(valueModel, false);
	}

	/**
	 * A combo over the list; with nothing selected yet, the first element is selected.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static JComboBox createComboBox(SelectionInList selectionInList) {
		if (selectionInList.getSelection() == null && selectionInList.getSize() > 0) {
			selectionInList.setSelectionIndex(0);
		}
		return BasicComponentFactory.createComboBox(selectionInList);
	}

	/**
	 * A combo over the given values (none when null) whose selection is the value model.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static JComboBox createComboBox(Object[] data, ValueModel valueModel) {
		return createComboBox(new SelectionInList(data != null ? data : new Object[0], valueModel));
	}

	/**
	 * A single-selection list of the values, each shown by the label at the same index, whose
	 * selection is the value model.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static JList createJList(final Object[] values, final String[] labels, ValueModel selection) {
		JList list = BasicComponentFactory.createList(new SelectionInList(values, selection),
				new DefaultListCellRenderer() {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getListCellRendererComponent(JList l, Object value, int index,
							boolean isSelected, boolean cellHasFocus) {
						return super.getListCellRendererComponent(l, labels[index], index, isSelected, cellHasFocus);
					}
				});
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return list;
	}

	@SuppressWarnings("rawtypes")
	public static Component createScrollList(JList list, int visibleRows) {
		list.setVisibleRowCount(visibleRows);
		return new JScrollPane(list);
	}

	/** A small icon button without action. */
	public static JButton createIconButton(String icon, String tooltip) {
		JButton button = new JButton(readIcon(icon));
		button.setToolTipText(tooltip);
		button.setMargin(new Insets(1, 1, 1, 1));
		return button;
	}

	public static JButton createIconButton(String icon, String tooltip, Object target, String method) {
		return createIconButton(icon, tooltip, target, method, null);
	}

	public static JButton createIconButton(String icon, String tooltip, Object target, String method, Object[] args) {
		return withAction(createIconButton(icon, tooltip), target, method, args);
	}

	public static JButton createIconButton(String icon, String pressedIcon, String text, String tooltip,
			Object target, String method) {
		return createIconButton(icon, pressedIcon, text, tooltip, target, method, null);
	}

	/** An icon button showing the pressed icon (if any) while pressed, and the text (if any). */
	public static JButton createIconButton(String icon, String pressedIcon, String text, String tooltip,
			Object target, String method, Object[] args) {
		JButton button = createIconButton(icon, tooltip);
		if (pressedIcon != null) {
			button.setPressedIcon(readIcon(pressedIcon));
		}
		button.setText(text);
		return withAction(button, target, method, args);
	}

	public static JButton createIconButtonWithLabel(String icon, String label, String tooltip, Object target,
			String method, Object[] args) {
		JButton button = createIconButton(icon, tooltip);
		button.setText(label);
		return withAction(button, target, method, args);
	}

	public static JButton createIconButtonWithBoldItalicLabel(String icon, String label, String tooltip,
			Object target, String method, Object[] args) {
		JButton button = createIconButtonWithLabel(icon, label, tooltip, target, method, args);
		button.setFont(button.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		return button;
	}

	/** A button with icon and text. */
	public static JButton createBorderIconButton(String icon, String text, String tooltip, Object target,
			String method) {
		JButton button = new JButton(text, readIcon(icon));
		button.setToolTipText(tooltip);
		return withAction(button, target, method, null);
	}

	/**
	 * A button with icon and text that also calls the method with the KeyEvent when ENTER is pressed on it.
	 */
	public static JButton createBorderIconButtonWithKeyAndActionListeners(String icon, String text,
			String tooltip, final Object target, final String method) {
		JButton button = createBorderIconButton(icon, text, tooltip, target, method);
		button.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					invoke(target, method, e, null);
				}
			}
		});
		return button;
	}

	/** A text button with the given background colour. */
	public static JButton createColouredButton(String text, String tooltip, Color background, Object target,
			String method) {
		JButton button = new JButton(text);
		button.setToolTipText(tooltip);
		button.setBackground(background);
		return withAction(button, target, method, null);
	}

	private static ImageIcon readIcon(String path) {
		URL url = ComponentFactory.class.getResource(path);
		if (url == null) {
			logger.warn("Icon not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	private static JButton withAction(JButton button, final Object target, final String method, final Object[] args) {
		button.addActionListener(e -> invoke(target, method, e, args));
		return button;
	}

	/**
	 * Calls target.method(event, args...) on the first public method whose parameters take them.
	 */
	private static void invoke(Object target, String method, AWTEvent event, Object[] args) {
		Object[] values = new Object[args == null ? 1 : args.length + 1];
		values[0] = event;
		if (args != null) {
			System.arraycopy(args, 0, values, 1, args.length);
		}
		try {
			ProxyListener.findMethod(target, method, values).invoke(target, values);
		} catch (InvocationTargetException e) {
			logger.error("Error in " + method + " of " + target.getClass().getName(), e.getCause());
		} catch (ReflectiveOperationException e) {
			logger.error("Cannot call " + method + " of " + target.getClass().getName() + " with "
					+ event.getClass().getSimpleName() + " and " + (values.length - 1) + " more arguments", e);
		}
	}
}
