package esac.archive.epsa.cl.ui.helper;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.geometry.AngleUnit;

import java.awt.Dimension;
import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Constants shared by the client: paging, files, formats, missions, combos and layouts.
 */
public class Constants {

	/** Pages are numbered from 1. */
	public static final Integer DEFAULT_PAGE_NUMBER = 1;
	public static final Integer DEFAULT_PAGE_SIZE = 20;
	public static final PaginationQB DEF_PAGINATION = new PaginationQB(DEFAULT_PAGE_NUMBER, DEFAULT_PAGE_SIZE);

	/** Range of the " #n" suffix of result tab names. */
	public static final Integer MINIMUM_COUNTER_VIEW = 1;
	public static final Integer MAXIMUM_COUNTER_VIEW = 100;

	/** Queries of past searches, kept between runs. */
	public static final String SESSION_FILE = System.getProperty("user.home") + File.separator + ".archive-client-session";
	public static final String RESULTS_FILE = "results.xml";

	public static final String CACHE_EXPOSURE_POSTCARDS_RETRIEVAL = "exposurePostcards_";
	public static final String CACHE_PRODUCT_POSTCARDS_RETRIEVAL = "productPostcards_";

	public static final DateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance(Locale.US);
	/** No grouping: formatted integers are sent back as oids. */
	public static final NumberFormat INT_FORMAT = NumberFormat.getIntegerInstance(Locale.US);
	static {
		INT_FORMAT.setGroupingUsed(false);
	}

	/** Mission names as the archive knows them, and the labels shown for them, in the same order. */
	public static final String[] MISSIONS = { "MARS EXPRESS", "VENUS EXPRESS", "INTERNATIONAL ROSETTA MISSION",
			"SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY", "GIOTTO", "CASSINI-HUYGENS", "EARTH" };
	public static final String[] MISSIONS_TO_SHOW = { "Mars Express", "Venus Express", "Rosetta", "Smart-1",
			"Giotto", "Huygens", "Ground Based" };

	public static final String[] ASCENDING_COMBO = { "Ascending", "Descending" };

	public static final List<String> DATASET_DOWNLOAD_DEF_COMBO = Arrays.asList("Latest Release", "All Releases");
	public static final List<String> PRODUCT_DOWNLOAD_DEF_COMBO = Arrays.asList("Latest Revision", "All Revisions");

	/** Planet radii in km, the unit of the planetary feature diameters. */
	public static final double MARS_RADIUS = 3389.5;
	public static final double VENUS_RADIUS = 6051.8;
	public static final String DEFAULT_RADIUS_UNIT = AngleUnit.DEGREES.getName();

	public static final Dimension CATALOG_VIEWER_SIZE = new Dimension(600, 400);

	/** Columns of the instrument panels: labels in 2, 6 and 10, fields in 4, 8 and 12. */
	public static final String INSTRUMENT_PANEL_COLUMNS = "1dlu, right:pref, 1dlu, max(50dlu;pref), max(pref;1dlu):grow,"
			+ " right:pref, 1dlu, pref, max(pref;1dlu):grow, right:pref, 1dlu, pref, 8dlu";
	public static final FormLayout OSIRIS_PANEL_LAYOUT = new FormLayout(INSTRUMENT_PANEL_COLUMNS, "6dlu, pref, 11dlu");
	public static final FormLayout RPC_PANEL_LAYOUT = new FormLayout(INSTRUMENT_PANEL_COLUMNS, "6dlu, pref, 6dlu, pref, 11dlu");

	public enum TabularFormat {
		TABLE, JTABLE
	}

	/** Action resumed after a login. */
	public enum ResultsViewStatus {
		ADD_ALL_ITEMS_TO_SHOPPING_LIST, ADD_ITEM_TO_SHOPPING_LIST, DIRECT_DOWNLOAD, DOWNLOAD_SELECTED_DATA, PRODUCT_DETAILS
	}
}
