/*
 * Holds the columns shared by all products and is the base that GiottoProductTO,
 * GroundBasedProductTO, MexProductTO, RosettaProductTO and VexProductTO each extend with their own
 * fields, so code can treat any of them as a ProductTO. It links to its dataset by a whole
 * DatasetTO object rather than a key, and keeps the mission name as a plain string. Every field
 * starts null and no setter checks its value.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.util.Date;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A product: its PRODUCT columns, its mission and its dataset.
 */
public class ProductTO extends ResultBeanItem {

	/**
	 * Fixed id for ProductTO's part of the serialized form; each subclass adds its own.
	 */
	private static final long serialVersionUID = 1L;

	private Integer productOid;
	private String id;
	private String missionName;
	/**
	 * A whole DatasetTO, so the dataset's data travel with each product; if two products are given
	 * one instance, a change through one shows in the other.
	 */
	private DatasetTO dataset;
	private Integer orbitNumber;
	private Integer release;
	private Integer revision;
	/**
	 * The clock counts are boxed Double and may be null; the matching reset values below are kept
	 * as text, not numbers.
	 */
	private Double spacecraftClockStartCount;
	private Double spacecraftClockStopCount;
	private String spacecraftClockResetStart;
	private String spacecraftClockResetStop;
	/**
	 * Start and stop are separate mutable Date objects; the getters hand out the stored object, so
	 * a caller changing it changes this bean.
	 */
	private Date startTime;
	private Date stopTime;
	private String subphaseName;
	private String targetName;
	private String targetType;

	public Integer getProductOid() { return productOid; }
	public void setProductOid(Integer productOid) { this.productOid = productOid; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMissionName() { return missionName; }
	public void setMissionName(String missionName) { this.missionName = missionName; }
	public DatasetTO getDataset() { return dataset; }
	public void setDataset(DatasetTO dataset) { this.dataset = dataset; }
	public Integer getOrbitNumber() { return orbitNumber; }
	public void setOrbitNumber(Integer orbitNumber) { this.orbitNumber = orbitNumber; }
	public Integer getRelease() { return release; }
	public void setRelease(Integer release) { this.release = release; }
	public Integer getRevision() { return revision; }
	public void setRevision(Integer revision) { this.revision = revision; }
	public Double getSpacecraftClockStartCount() { return spacecraftClockStartCount; }
	public void setSpacecraftClockStartCount(Double spacecraftClockStartCount) { this.spacecraftClockStartCount = spacecraftClockStartCount; }
	public Double getSpacecraftClockStopCount() { return spacecraftClockStopCount; }
	public void setSpacecraftClockStopCount(Double spacecraftClockStopCount) { this.spacecraftClockStopCount = spacecraftClockStopCount; }
	public String getSpacecraftClockResetStart() { return spacecraftClockResetStart; }
	public void setSpacecraftClockResetStart(String spacecraftClockResetStart) { this.spacecraftClockResetStart = spacecraftClockResetStart; }
	public String getSpacecraftClockResetStop() { return spacecraftClockResetStop; }
	public void setSpacecraftClockResetStop(String spacecraftClockResetStop) { this.spacecraftClockResetStop = spacecraftClockResetStop; }
	public Date getStartTime() { return startTime; }
	public void setStartTime(Date startTime) { this.startTime = startTime; }
	public Date getStopTime() { return stopTime; }
	public void setStopTime(Date stopTime) { this.stopTime = stopTime; }
	public String getSubphaseName() { return subphaseName; }
	public void setSubphaseName(String subphaseName) { this.subphaseName = subphaseName; }
	public String getTargetName() { return targetName; }
	public void setTargetName(String targetName) { this.targetName = targetName; }
	public String getTargetType() { return targetType; }
	public void setTargetType(String targetType) { this.targetType = targetType; }
}
