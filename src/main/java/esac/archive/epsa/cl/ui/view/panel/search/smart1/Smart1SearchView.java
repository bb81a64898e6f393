package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.Smart1SearchModel;
import esac.archive.epsa.cl.ui.validator.search.smart1.Smart1SearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Mission panel for Smart-1 holding orbit, phase and instrument selectors, with one tab per
 * instrument view below.
 */
public class Smart1SearchView extends AbstractMissionView 
{

	/**
	 * Default serial Id
	 */
	private static final long serialVersionUID = -7199522582811940238L;
	
	/**
	 * EPSA Model
	 */
	private final static EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * The mission this view is showing the panel for
	 */
	protected static String MISSION_NAME = "Smart1";
	
	/**
	 * Components
	 */
	private JComboBox comboMissionPhase;
	/**
	 * Created in createMissionPanel. initComponentAnnotations needs it to be set already.
	 */
	private JTextComponent orbit;
	
	/**
	 * Thirteen columns: three label/gap/field triples at 2-4, 6-8 and 10-12, growing spacers at 5
	 * and 9, and margins at 1 and 13.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT =
			new FormLayout("5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow," +
											  "right:pref, 4dlu, pref, max(pref;3dlu):grow," +
											  "right:pref, 4dlu, pref, 5dlu",
			  	  	  	   "2dlu, pref, 4dlu");
	
	
	/**
	 * Creates a {@link Smart1SearchView} instance, associating the given data model
	 * @param mainObject 
	 * @param model
	 */
	public Smart1SearchView(UIEpsa mainObject, AbstractModel model)
	{
		// This view, unlike the instrument views, is given a validator.
		super(mainObject, MISSION_NAME, model, new Smart1SearchValidator());
		
	}
	
	/**
	 * Fills the mission panel with the orbit, phase and instrument components
	 * @param missionPanel
	 * @throws InvalidLiteralItemException 
	 */
	@Override
	public void	createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException
	{
		// The phase combo must exist before it is added to the panel below, so the combos are
		// built first.
		this.createCombos(false);
		
		final JComponent labelOrbit = EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", "smart1.orbitnumber");
		this.orbit = ComponentFactory.createTextField(this.getAttributeValue("orbitNumber"));
		
		
		final JComponent labelMissionPhase = EpsaViewUtils.createLabelWithHelpIcon("Phase", "smart1.missionphase");	
		final JLabel labelInstrument = ComponentFactory.createLabel("Instrument");

		// The instrument choices come from Smart1SearchModel.INSTRUMENT_LIST.
		this.instrumentList = new JList<>(new DefaultComboBoxModel(Smart1SearchModel.INSTRUMENT_LIST));
	
		missionPanel.add(labelOrbit, cc.xy(2, 2));
		missionPanel.add(orbit, cc.xy(4, 2));
		
		missionPanel.add(labelMissionPhase, cc.xy(6, 2));
		missionPanel.add(this.comboMissionPhase, cc.xy(8, 2));
	
		missionPanel.add(labelInstrument, cc.xy(10, 2));
		missionPanel.add(ComponentFactory.createScrollList(this.instrumentList, 5), cc.xy(12, 2));
	}

	
	/**
	 * Adds all the associated instrument search view to the tab.
	 */
	@Override
	public void createInstrumentPanel()
	{
		// Tab order matters: setEnabledAt below refers to tabs by index, so index 2 must stay EPDP
		// and index 3 RSIS. Each name must also match the key the model uses for that instrument's
		// model.
		this.instrumentPanel.addTab("AMIE", new AmieSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("AMIE")));
		this.instrumentPanel.addTab("D-CIXS", new DCixsSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("D-CIXS")));
		this.instrumentPanel.addTab("EPDP", new EpdpSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("EPDP")));
		this.instrumentPanel.addTab("RSIS", new RsisSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("RSIS")));
		this.instrumentPanel.addTab("SIR", new SirSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("SIR")));
		this.instrumentPanel.addTab("SPEDE", new SpedeSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("SPEDE")));
		this.instrumentPanel.addTab("XSM", new XsmSearchView(this.getCastedMainObject(), this.getCastedModel().getInstrumentModelAssociated("XSM")));
	
		// The EPDP and RSIS tabs are disabled
		this.instrumentPanel.setEnabledAt(2, false);
		this.instrumentPanel.setEnabledAt(3, false);
	}
	
	
	/**
	 * Creates Smart1 combos
	 * @throws InvalidLiteralItemException 
	 */
	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException
	{
	
		// Phases are read from PRODUCT.SUBPHASE_NAME, filtered by the same mission string that
		// SpedeSearchView uses. On reload the existing combo is passed in; otherwise null.
		this.comboMissionPhase = 
			EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.SUBPHASE_NAME, 
				QueryBeanFactory.createMisionConstraint("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY"), 
				getAttributeValue("missionPhase"), 
				(reload?this.comboMissionPhase:null));
	}
	
	
	/**
	 * Manually initialize the components with their formated name
	 */
	public void initComponentAnnotations()
	{
		// Call only after createMissionPanel, since orbit is null until then. The key ties
		// validation messages for "Orbit Number" to this field.
		ValidationComponentUtils.setMessageKey(this.orbit, Smart1SearchModel.formatPropertyName("Orbit Number"));
	}
	
	
	/**
	 * Retrieves the FormLayout specifying the panel mission look and feel 
	 */
	@Override
	public FormLayout getMissionLayout ()
	{
		// The layout is static and shared, so this grouping is reapplied on each call. It keeps
		// columns 4, 8 and 12 at equal width and spacers 5 and 9 growing equally.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] {{4,8,12},{5,9}});
		return MISSION_PANEL_LAYOUT;
	}
	
	/**
	 * Retrieves the mission this view is showing the panel for 
	 * @return
	 */
	@Override
	protected String getMissionName()
	{
		// Same value that the constructor passes to the base view.
		return MISSION_NAME;
	}
	
	
	/**
	 * Retrieves the {@link Smart1SearchModel} associated to this {@link Smart1SearchView}
	 * @return
	 */
	public Smart1SearchModel getCastedModel()
	{
		// Throws ClassCastException if the view was built with a model other than
		// Smart1SearchModel.
		return (Smart1SearchModel)this.getModel();
	}
}
