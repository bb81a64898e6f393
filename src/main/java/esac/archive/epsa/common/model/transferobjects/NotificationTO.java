package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A user's wish to hear of new data of a mission, instrument host and instrument (empty: all).
 */
public class NotificationTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private String missionName;
	private String instrumentHostId;
	private String instrumentId;

	public String getMissionName() { return missionName; }
	public void setMissionName(String missionName) { this.missionName = missionName; }
	public String getInstrumentHostId() { return instrumentHostId; }
	public void setInstrumentHostId(String instrumentHostId) { this.instrumentHostId = instrumentHostId; }
	public String getInstrumentId() { return instrumentId; }
	public void setInstrumentId(String instrumentId) { this.instrumentId = instrumentId; }
}
