/*
 * Checks a newly started client. One Search combo lists dataset ids with All first, holding a Mars
 * Express id but no Venus Express one; another has All first and holds DLR. Search must also be
 * the selected tab, with no one logged in.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.epsa.cl.ui.controller.UIEpsa;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** J1: the client starts against the stand-in and its search combos hold the stand-in's values. */
class StartUpTest {

	@Test
	void searchCombosHoldTheStandInValues() throws Exception {
		UIEpsa ui = client();
		// Each combo's items are copied on the event thread, so the checks below read plain lists.
		List<List<Object>> combos = edt(() -> {
			List<List<Object>> items = new ArrayList<List<Object>>();
			for (JComboBox<?> combo : findAll(ui.getSearchView(), JComboBox.class)) {
				List<Object> values = new ArrayList<Object>();
				for (int i = 0; i < combo.getItemCount(); i++) {
					values.add(combo.getItemAt(i));
				}
				items.add(values);
			}
			return items;
		});
		assertTrue(combos.stream().anyMatch(v -> v.indexOf("All") == 0 && v.contains("MEX-M-HRSC-3-RDR-V2.0")
				&& !v.contains("VEX-V-VMC-2-EDR-V1.0")), "Dataset Id narrowed to MARS EXPRESS");
		assertTrue(combos.stream().anyMatch(v -> v.indexOf("All") == 0 && v.contains("DLR")), "Institution");
		assertEquals("Search", edt(() -> ui.mainTab.getSelectedWindow().getTitle()));
		assertFalse(edt(() -> ui.getCurrentUser() != null));
	}
}
