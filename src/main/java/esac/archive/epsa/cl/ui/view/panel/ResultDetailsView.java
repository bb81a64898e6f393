/*
 * Displays one product at a time and notifies its observers after each change; the main object is
 * attached as the first observer in the constructor. updatePanel stores the postcard list and
 * product id, rebuilds the send button, mission panel and postcard rows, and only then notifies,
 * so observers read the new getPostcards and getItemId. The mission panel is chosen by the
 * transfer object's class, then by mission name, with a generic panel as fallback. The first
 * postcard is downloaded on the thread pool and placed on a button that opens all postcards.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DataDownloadHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.epsa.cl.ui.controller.EpsaImageLoadFitsListener;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.panel.details.GenericProductView;
import esac.archive.epsa.cl.ui.view.panel.details.GiottoProductView;
import esac.archive.epsa.cl.ui.view.panel.details.GroundBasedProductView;
import esac.archive.epsa.cl.ui.view.panel.details.HuygensProductView;
import esac.archive.epsa.cl.ui.view.panel.details.MexProductView;
import esac.archive.epsa.cl.ui.view.panel.details.RosettaProductView;
import esac.archive.epsa.cl.ui.view.panel.details.VexProductView;
import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Details of one product: the panel of its mission, the button sending its image to other tools
 * and its first postcard, which opens the postcard window when clicked. Its observers are told
 * each time another product is shown.
 */
public class ResultDetailsView extends AbstractView implements Observable {

	private static final long serialVersionUID = -1486232780927405515L;
	private static final Logger logger = Utils.getLogger(ResultDetailsView.class);
	private static CellConstraints cc = new CellConstraints();
	/** Width of the postcard shown in the panel. */
	private static final int POSTCARD_WIDTH = 200;

	/**
	 * Notified in the order attached; doNotify iterates over a copy.
	 */
	private List<Observer> observers = new ArrayList<Observer>();
	private JPanel mainPanel;
	/**
	 * The list from the last updatePanel, null until then; the postcard button and getPostcards
	 * both read it.
	 */
	private List<String> postcards;
	private String itemId;

	public ResultDetailsView(UIEpsa mainObject) {
		super(mainObject, "Result Details");
		attach(mainObject);
	}

	@Override
	public Component initViewComponent() {
		// Rows 2, 4 and 6 hold the send button, the details and the postcard; the other rows are
		// gaps.
		mainPanel = new JPanel(new FormLayout("5dlu,pref:grow,5dlu", "5dlu,pref,4dlu,pref,4dlu,pref,5dlu"));
		return ViewUtils.getScrollablePanel(mainPanel);
	}

	public UIEpsa getCastedMainObject() {
		return (UIEpsa) getMainObject();
	}

	/**
	 * Shows the product with its postcards, read with the given credentials.
	 */
	@SuppressWarnings("unchecked")
	public void updatePanel(ProductTO product, List<?> postcards, String userName, String password) {
		// Unchecked cast: the items are taken as postcard locations (Strings) without a check, and
		// a non-String fails only when it is read.
		this.postcards = (List<String>) postcards;
		this.itemId = product.getId();
		// Drops the previous product's components. A postcard download still running for it only
		// updates its own button, which is no longer shown.
		mainPanel.removeAll();
		mainPanel.add(createSendButton(product), cc.xy(2, 2, "right,center"));
		mainPanel.add(createDetailsPanel(product), cc.xy(2, 4));
		mainPanel.add(createPostcardPanel(userName, password), cc.xy(2, 6, "center,top"));
		mainPanel.revalidate();
		mainPanel.repaint();
		// Notifies last, once the fields and the panel hold the new product.
		doNotify();
	}

	private JPanel createDetailsPanel(ProductTO product) {
		UIEpsa mainObject = getCastedMainObject();
		// Subclass checks come first. Huygens has no transfer class here, so it is matched by the
		// mission name instead.
		if (product instanceof MexProductTO) {
			return new MexProductView(mainObject, product);
		} else if (product instanceof VexProductTO) {
			return new VexProductView(mainObject, product);
		} else if (product instanceof RosettaProductTO) {
			return new RosettaProductView(mainObject, product);
		} else if (product instanceof GiottoProductTO) {
			return new GiottoProductView(mainObject, product);
		} else if (product instanceof GroundBasedProductTO) {
			return new GroundBasedProductView(mainObject, product);
		} else if ("CASSINI-HUYGENS".equals(product.getMissionName())) {
			return new HuygensProductView(mainObject, product);
		}
		// Any other product, including one whose mission name is null, since equals is called on
		// the literal.
		return new GenericProductView(mainObject, product);
	}

	/**
	 * A button listing the SAMP tools that load images; the one chosen gets the product.
	 */
	private JButton createSendButton(final ProductTO product) {
		final JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("send.png"),
				"Send the product image to other tools");
		// The menu is rebuilt on every click, so reconfigureMenu runs against the interop
		// connection as it is at that moment.
		button.addActionListener(e -> {
			UIEpsa mainObject = getCastedMainObject();
			MessageSenderMenu sendImageMenu = new MessageSenderMenu(mainObject.getInterop(), "Send Image To",
					"Broadcast", "image.load.fits");
			sendImageMenu.setActionListener(new EpsaImageLoadFitsListener("image.load.fits",
					mainObject.getInterop(), product, mainObject));
			sendImageMenu.reconfigureMenu();
			JPopupMenu popupMenu = new JPopupMenu();
			for (JMenuItem item : sendImageMenu.getMenuItems()) {
				popupMenu.add(item);
			}
			// Pops up just below the button.
			popupMenu.show(button, 0, button.getHeight());
		});
		return button;
	}

	/**
	 * The first postcard, read in the background; a click shows all of them.
	 */
	private Component createPostcardPanel(final String userName, final String password) {
		// A null or empty list gives a plain label and starts no download.
		if (postcards == null || postcards.isEmpty()) {
			return ComponentFactory.createLabel("No postcards available");
		}
		final JButton button = new JButton("Loading postcard...");
		button.setToolTipText("Show the postcards");
		// Reads the fields at click time, so the click works even while the image is still
		// loading.
		button.addActionListener(e -> getCastedMainObject().showPostcardView(postcards.get(0), postcards, itemId));
		// Kept in a local so the worker uses this call's first postcard even if updatePanel runs
		// again.
		final String postcard = postcards.get(0);
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
			private Image image;

			public void work() throws Exception {
				// try-with-resources closes the stream whether the read succeeds or fails.
				try (InputStream in = DataDownloadHandler.openConnection(postcard, userName, password).getInputStream()) {
					BufferedImage read = ImageIO.read(in);
					// ImageIO.read returns null when no reader knows the data. Images up to 200 px
					// wide are kept as they are; wider ones are scaled to 200 px wide, with height
					// -1 keeping the aspect ratio: 800×600 becomes 200×150.
					image = read == null || read.getWidth() <= POSTCARD_WIDTH ? read
							: read.getScaledInstance(POSTCARD_WIDTH, -1, Image.SCALE_SMOOTH);
				}
			}

			public void update() {
				// With an image, the text is cleared and the icon shown; without one, only the
				// text remains.
				button.setText(image == null ? "Show postcards" : null);
				button.setIcon(image == null ? null : new ImageIcon(image));
			}

			public void showError(Exception e) {
				// The details stay usable: the postcards can still be opened in their window.
				logger.error("Error reading the postcard " + postcard, e);
				// Replaces "Loading postcard..." so the button does not seem to be still working.
				button.setText("Show postcards");
			}
		}, getParentFrame(), "Retrieving postcards");
		return button;
	}

	public List<String> getPostcards() {
		return postcards;
	}

	public String getItemId() {
		return itemId;
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		// The copy lets an observer attach during notification without a
		// ConcurrentModificationException.
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}
}
