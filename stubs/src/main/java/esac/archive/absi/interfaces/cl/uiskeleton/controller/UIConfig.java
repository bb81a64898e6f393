// Stand-in for the archive framework's UI settings (colours and sizes), written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Logger;

/**
 * The archive colours and the frame and postcard sizes. They start from the file
 * ~/.archive-client/uiconfig.properties when it exists, else from the defaults.
 */
public enum UIConfig {

	INSTANCE;

	// Instance fields: the static ones of an enum are not set yet while its constant is built.
	private final Logger logger = Logger.getLogger(UIConfig.class);

	private final String[] colourKeys = {"dark", "medium", "pale", "pyjamas0", "pyjamas1"};

	private final File file = new File(System.getProperty("user.home"), ".archive-client/uiconfig.properties");

	private ColorsArchiveModel colorsArchive;
	private Dimension screenSize;
	private Dimension screenWidthDetailsSize;
	private Dimension bigPostcardDimension;

	UIConfig() {
		reset();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Properties props = new Properties();
				props.load(in);
				Color[] colours = colorsArchive.toArray();
				for (int i = 0; i < colourKeys.length; i++) {
					colours[i] = Color.decode(props.getProperty("colour." + colourKeys[i], String.valueOf(colours[i].getRGB() & 0xFFFFFF)));
				}
				colorsArchive = new ColorsArchiveModel(colours);
				screenSize = readSize(props, "frame", screenSize);
				screenWidthDetailsSize = readSize(props, "frame.details", screenWidthDetailsSize);
				bigPostcardDimension = readSize(props, "postcard", bigPostcardDimension);
			} catch (IOException | RuntimeException e) {
				logger.error("Error reading the UI configuration file " + file + ", defaults are used", e);
				reset();
			}
		}
	}

	private static Dimension readSize(Properties props, String key, Dimension defaultSize) {
		return new Dimension(Integer.parseInt(props.getProperty(key + ".width", String.valueOf(defaultSize.width))),
				Integer.parseInt(props.getProperty(key + ".height", String.valueOf(defaultSize.height))));
	}

	/**
	 * Back to the default colours, put into the look and feel defaults, and sizes; the frame
	 * takes most of the screen.
	 */
	public void reset() {
		colorsArchive = new ColorsArchiveModel(new Color[] {new Color(0x2F4F7F), new Color(0x8FA9CF),
				new Color(0xEEF2F8), Color.WHITE, new Color(0xE3EBF5)});
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize = new Dimension(Math.min(1200, screen.width * 9 / 10), Math.min(880, screen.height * 9 / 10));
		// The widest the centred default frame can grow to the right without leaving the screen.
		screenWidthDetailsSize = new Dimension((screen.width + screenSize.width) / 2, screenSize.height);
		bigPostcardDimension = new Dimension(620, 620);
		applyUIColors();
	}

	/**
	 * Puts the archive colours into the look and feel defaults, for the components built or
	 * updated from now on.
	 */
	public void applyUIColors() {
		putColour(colorsArchive.getDark(), "TitledBorder.titleColor", "TableHeader.foreground",
				"TaskPane.titleForeground");
		putColour(colorsArchive.getMedium(), "TableHeader.background", "ProgressBar.foreground",
				"Table.selectionBackground", "TaskPane.titleBackgroundGradientEnd");
		putColour(colorsArchive.getPale(), "Panel.background", "Viewport.background", "OptionPane.background",
				"TaskPane.background");
	}

	private static void putColour(Color colour, String... keys) {
		for (String key : keys) {
			UIManager.put(key, new ColorUIResource(colour));
		}
	}

	/** Removes the stored file; the settings in memory stay. */
	public void deleteUIConfigFile() {
		if (file.exists() && !file.delete()) {
			logger.error("The UI configuration file " + file + " could not be deleted");
		}
	}

	/**
	 * Stores the current colours and sizes in the file.
	 * @throws BuildingException when the file cannot be written
	 */
	public void saveUIConfigFile() throws BuildingException {
		Properties props = new Properties();
		Color[] colours = colorsArchive.toArray();
		for (int i = 0; i < colourKeys.length; i++) {
			props.setProperty("colour." + colourKeys[i], String.format("#%06X", colours[i].getRGB() & 0xFFFFFF));
		}
		writeSize(props, "frame", screenSize);
		writeSize(props, "frame.details", screenWidthDetailsSize);
		writeSize(props, "postcard", bigPostcardDimension);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, "Archive client UI settings");
		} catch (IOException e) {
			logger.error("Error writing the UI configuration file " + file, e);
			throw new BuildingException("saving.file.error");
		}
	}

	private static void writeSize(Properties props, String key, Dimension size) {
		props.setProperty(key + ".width", String.valueOf(size.width));
		props.setProperty(key + ".height", String.valueOf(size.height));
	}

	public Dimension getScreenSize() {
		return new Dimension(screenSize);
	}

	public Dimension getScreenWidthDetailsSize() {
		return new Dimension(screenWidthDetailsSize);
	}

	public Dimension getBigPostcardDimension() {
		return new Dimension(bigPostcardDimension);
	}

	public ColorsArchiveModel getColorsArchive() {
		return colorsArchive;
	}

	public void setColorsArchive(ColorsArchiveModel colorsArchive) {
		this.colorsArchive = colorsArchive;
	}

	/**
	 * The five archive colours: dark (titles), medium (headers), pale (backgrounds) and the two
	 * alternating row colours.
	 */
	public static class ColorsArchiveModel {

		private Color dark;
		private Color medium;
		private Color pale;
		private Color pyjamas0;
		private Color pyjamas1;

		private ColorsArchiveModel(Color[] colours) {
			dark = colours[0];
			medium = colours[1];
			pale = colours[2];
			pyjamas0 = colours[3];
			pyjamas1 = colours[4];
		}

		private Color[] toArray() {
			return new Color[] {dark, medium, pale, pyjamas0, pyjamas1};
		}

		public Color getDark() {
			return dark;
		}

		public void setDark(Color dark) {
			this.dark = dark;
		}

		public Color getMedium() {
			return medium;
		}

		public void setMedium(Color medium) {
			this.medium = medium;
		}

		public Color getPale() {
			return pale;
		}

		public void setPale(Color pale) {
			this.pale = pale;
		}

		public Color getPyjamas0() {
			return pyjamas0;
		}

		public void setPyjamas0(Color pyjamas0) {
			this.pyjamas0 = pyjamas0;
		}

		public Color getPyjamas1() {
			return pyjamas1;
		}

		public void setPyjamas1(Color pyjamas1) {
			this.pyjamas1 = pyjamas1;
		}
	}
}
