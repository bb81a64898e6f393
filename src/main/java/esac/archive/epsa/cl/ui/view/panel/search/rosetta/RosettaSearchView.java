/*
 * Builds the Rosetta mission search view. The top panel holds a mission phase combo and an
 * instrument list. Below it, a tab pane has an ORBITER tab and a disabled, empty LANDER tab. The
 * orbiter tab has one instrument view per tab. OSIRIS and RPC instead get nested tab panes of
 * sub-instrument views. Each view's model comes from the mission model through its instrument
 * name. Several tabs are disabled by index, so those indexes depend on the order in which tabs are
 * added.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosettaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RosettaSearchView extends AbstractMissionView {

	private static final long serialVersionUID = -248015429747756709L;

	/**
	 * One shared instance from getInstance supplies the column identifiers used by the combo
	 * queries.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	protected static String MISSION_NAME = "Rosetta";

	// COMBOS
	private JComboBox comboMissionPhase;

	// LAYOUT
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;5dlu):grow,"
					+ "right:pref, 4dlu, pref, max(pref;5dlu):grow,"
					+ "right:pref, 4dlu, pref, 5dlu", "pref, 6dlu");

	public RosettaSearchView(final UIEpsa mainObject, final AbstractModel model)
	{
		// Passes a null validator, which matches the empty initComponentAnnotations.
		super(mainObject, MISSION_NAME, model, null);
	}

	@Override
	public void createMissionPanel(JPanel missionPanel)
			throws InvalidLiteralItemException
	{
		// Runs first so comboMissionPhase exists before it is placed in the grid.
		createCombos(false);

		Component labelMissionPhase = EpsaViewUtils.createLabelWithHelpIcon("Mission Phase", "rosetta.missionphase");
		JLabel labelInstrument = ComponentFactory.createLabel("Instrument");

		// DefaultComboBoxModel is used only as a ListModel over the model's instrument list, and
		// the result is stored in the inherited instrumentList.
		instrumentList = new JList<>(new DefaultComboBoxModel(
				RosettaSearchModel.INSTRUMENT_LIST));

		missionPanel.add(labelMissionPhase, cc.xy(2, 1));
		missionPanel.add(comboMissionPhase, cc.xy(4, 1));

		missionPanel.add(labelInstrument, cc.xy(6, 1));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 3),
				cc.xy(8, 1));
	}

	@Override
	public void createInstrumentPanel() {
		instrumentPanel.addTab("ORBITER", createOrbiterInstrumentPanel());
		instrumentPanel.addTab("LANDER", new JPanel());
		// Index 1 is the LANDER placeholder, so it cannot be selected.
		instrumentPanel.setEnabledAt(1, false);
	}

	private Component createOrbiterInstrumentPanel() {

		// Tab order sets the indexes used below: ALICE 0, CONSERT 1, COSIMA 2, GIADA 3, MIDAS 4,
		// MIRO 5, OSIRIS 6, ROSINA 7, RPC 8, RSI 9, SPICE 10, SREM 11, VIRTIS 12. Adding or moving
		// a tab shifts every later index.
		JTabbedPane orbiterInstrumentPanel = new JTabbedPane();

		orbiterInstrumentPanel.addTab("ALICE", new AliceSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("ALICE")));

		orbiterInstrumentPanel.addTab("CONSERT", new ConsertSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("CONSERT")));

		orbiterInstrumentPanel.addTab("COSIMA", new CosimaSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("COSIMA")));

		orbiterInstrumentPanel.addTab("GIADA", new GiadaSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("GIADA")));

		orbiterInstrumentPanel.addTab("MIDAS", new MidasSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("MIDAS")));

		orbiterInstrumentPanel.addTab("MIRO", new MiroSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("MIRO")));

		// OSIRIS is a nested pane, not a single view, and its name is not itself looked up in the
		// mission model.
		orbiterInstrumentPanel.addTab("OSIRIS", createOsirisInstrumentPanel());
		
		orbiterInstrumentPanel.addTab("ROSINA", new RosinaSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("ROSINA")));

		orbiterInstrumentPanel.addTab("RPC", createRpcInstrumentPanel());

		orbiterInstrumentPanel.addTab("RSI", new RsiSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("RSI")));

		orbiterInstrumentPanel.addTab("SPICE", new SpiceSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("SPICE")));

		orbiterInstrumentPanel.addTab("SREM", new SremSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("SREM")));

		orbiterInstrumentPanel.addTab("VIRTIS", new VirtisSearchView(
				getCastedMainObject(), getCastedMissionModel()
				.getInstrumentModelAssociated("VIRTIS")));

		// Tab indexes: CONSERT, GIADA, OSIRIS, SREM
		orbiterInstrumentPanel.setEnabledAt(1, false);
		// Index 3 is GIADA.
		orbiterInstrumentPanel.setEnabledAt(3, false);
		// Index 6 disables the whole OSIRIS pane, including both of its sub-tabs.
		orbiterInstrumentPanel.setEnabledAt(6, false);
		// Index 11 is SREM.
		orbiterInstrumentPanel.setEnabledAt(11, false);
		return orbiterInstrumentPanel;
	}

	private Component createOsirisInstrumentPanel()
	{
		JTabbedPane osirisPanel = new JTabbedPane();
		osirisPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		osirisPanel.addTab("OSINAC",
				new OsinacSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("OSINAC")));

		osirisPanel.addTab("OSIWAC",
				new OsiwacSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("OSIWAC")));

		return osirisPanel;
	}

	private Component createRpcInstrumentPanel() {
		JTabbedPane rpcPanel = new JTabbedPane();
		rpcPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		rpcPanel.addTab("RPCICA",
				new RpcIcaSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("RPCICA")));

		rpcPanel.addTab("RPCIES",
				new RpcIesSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("RPCIES")));

		rpcPanel.addTab("RPCLAP",
				new RpcLapSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("RPCLAP")));

		rpcPanel.addTab("RPCMAG",
				new RpcMagSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("RPCMAG")));

		rpcPanel.addTab("RPCMIP",
				new RpcMipSearchView(getCastedMainObject(), 
						getCastedMissionModel().getInstrumentModelAssociated("RPCMIP")));

		// Indexes follow the add order ICA 0, IES 1, LAP 2, MAG 3, MIP 4, so RPCLAP and RPCMIP are
		// disabled.
		rpcPanel.setEnabledAt(2, false);
		rpcPanel.setEnabledAt(4, false);
		return rpcPanel;
	}

	@Override
	public void createCombos(final boolean reload)
			throws InvalidLiteralItemException
	{
		// The query is constrained by the full mission string, not by MISSION_NAME. Reload passes
		// the current combo back, and the returned box replaces the field.
		comboMissionPhase = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.SUBPHASE_NAME,
				QueryBeanFactory
				.createMisionConstraint("INTERNATIONAL ROSETTA MISSION"),
				getAttributeValue("missionPhase"),
				reload ? comboMissionPhase : null);
	}

	public void initComponentAnnotations()
	{
		// Not Required
	}

	@Override
	protected String getMissionName()
	{
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout()
	{
		// Column groups give columns 4, 8 and 12 equal widths and the gap columns 5 and 9 equal
		// widths. The layout is static, so every instance regroups and returns the same object.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 },
				{ 5, 9 } });
		return MISSION_PANEL_LAYOUT;
	}
}
