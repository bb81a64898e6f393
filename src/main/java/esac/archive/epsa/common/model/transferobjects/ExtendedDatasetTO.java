/*
 * Carries a dataset's two long texts apart from DatasetTO; IEPSAService.doGetExtendedDataset
 * returns it for one dataset key, so these texts come only on that separate call.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.io.Serializable;

/**
 * The long texts of a dataset.
 */
public class ExtendedDatasetTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String confLevelNote;
	private String description;

	public String getConfLevelNote() { return confLevelNote; }
	public void setConfLevelNote(String confLevelNote) { this.confLevelNote = confLevelNote; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
