// Stand-in for the archive framework's postcard viewer, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DataDownloadHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Shows the preview images of an item, one at a time, read from their URLs (with HTTP basic
 * authentication when a user is given) and scaled down to fit the view.
 */
public class PostCardView extends AbstractView {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(PostCardView.class);

	private final Dimension imageSize;
	private JLabel imageLabel;
	private JLabel captionLabel;
	private JButton previousButton;
	private JButton nextButton;
	private List<String> postcards;
	private String itemId;
	private String user;
	private String password;
	private int index;

	/**
	 * @param imageSize the size of the image area
	 */
	public PostCardView(AbstractUIArchive mainObject, Dimension imageSize) {
		super(mainObject, "Postcards", false);
		this.imageSize = imageSize;
		buildViewComponent();
	}

	@Override
	public Component initViewComponent() {
		imageLabel = new JLabel("", SwingConstants.CENTER);
		JScrollPane imagePane = new JScrollPane(imageLabel);
		imagePane.setPreferredSize(imageSize);
		captionLabel = new JLabel();
		previousButton = new JButton("<");
		previousButton.addActionListener(e -> show(index - 1));
		nextButton = new JButton(">");
		nextButton.addActionListener(e -> show(index + 1));
		JPanel navigation = new JPanel(new FlowLayout(FlowLayout.CENTER));
		navigation.add(previousButton);
		navigation.add(captionLabel);
		navigation.add(nextButton);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(imagePane, BorderLayout.CENTER);
		panel.add(navigation, BorderLayout.SOUTH);
		show(0);
		return panel;
	}

	/**
	 * Shows the postcard, with the others of the list reachable by the arrows.
	 * @param postcard URL of the postcard shown first
	 * @param postcards URLs of all the postcards of the item
	 * @param itemId the item the postcards belong to
	 * @param user user name for the downloads (may be null)
	 * @param password password of the user
	 */
	public void updatePanel(String postcard, List<String> postcards, String itemId, String user, String password) {
		this.postcards = postcards;
		this.itemId = itemId;
		this.user = user;
		this.password = password;
		show(Math.max(0, postcards.indexOf(postcard)));
	}

	private void show(final int newIndex) {
		index = newIndex;
		int count = postcards == null ? 0 : postcards.size();
		previousButton.setEnabled(index > 0);
		nextButton.setEnabled(index < count - 1);
		imageLabel.setIcon(null);
		if (count == 0) {
			captionLabel.setText("No postcards");
			imageLabel.setText("");
			return;
		}
		captionLabel.setText(itemId + " (" + (index + 1) + " of " + count + ")");
		imageLabel.setText("Loading...");
		final List<String> shownList = postcards;
		final String url = postcards.get(index);
		final String userName = user;
		final String userPassword = password;
		Thread loader = new Thread(() -> {
			Image image = null;
			try {
				image = readImage(url, userName, userPassword);
			} catch (IOException e) {
				logger.error("Error reading the postcard " + url, e);
			}
			final Image shown = image;
			SwingUtilities.invokeLater(() -> {
				// Another postcard was asked for meanwhile.
				if (index != newIndex || postcards != shownList) {
					return;
				}
				imageLabel.setIcon(shown != null ? new ImageIcon(shown) : null);
				imageLabel.setText(shown != null ? "" : "Cannot show " + url);
			});
		}, "Postcard loader");
		loader.setDaemon(true);
		loader.start();
	}

	/** @return the image at the URL, scaled down to the view size; null when not an image */
	private Image readImage(String url, String userName, String userPassword) throws IOException {
		BufferedImage image;
		try (InputStream in = DataDownloadHandler.openConnection(url, userName, userPassword).getInputStream()) {
			image = ImageIO.read(in);
		}
		if (image == null) {
			return null;
		}
		double scale = Math.min(1.0, Math.min((double) imageSize.width / image.getWidth(),
				(double) imageSize.height / image.getHeight()));
		return scale < 1.0 ? image.getScaledInstance((int) (image.getWidth() * scale),
				(int) (image.getHeight() * scale), Image.SCALE_SMOOTH) : image;
	}
}
