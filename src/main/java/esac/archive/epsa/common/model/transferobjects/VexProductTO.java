/*
 * Adds to ProductTO the fields kept for a product of this kind, the largest such set among the
 * subclasses: text ids and modes plus four boxed Double measures. A VexProductTO can be passed
 * wherever a ProductTO is taken, with the shared columns in the base class and these in its own
 * part. All fields start null and no setter checks its value.
 */
package esac.archive.epsa.common.model.transferobjects;


/**
 * A product with its VEX_PRODUCT columns.
 */
public class VexProductTO extends ProductTO {

	/**
	 * The subclass's own serialization id; ProductTO's fields are checked under ProductTO's id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * detectorId, kernelTypeId and standardDataProductId repeat names used in MexProductTO and
	 * RosettaProductTO, but each class keeps its own field, so a value set here is not seen
	 * through another subclass.
	 */
	private String detectorId;
	private String frameParameter;
	private String kernelTypeId;
	private String observationType;
	private String recordType;
	private String spacecraftPointingMode;
	private String standardDataProductId;
	/**
	 * Altitude, sub-spacecraft latitude and longitude are boxed and unchecked; unboxing a null one
	 * throws NullPointerException.
	 */
	private Double spacecraftAltitude;
	private Double subSpacecraftLatitude;
	private Double subSpacecraftLongitude;
	private String vexChannelId;
	private String instCmprsName;
	/**
	 * maximumResolution also appears in MexProductTO with the same Double type, so code reading
	 * either must handle null in the same way.
	 */
	private Double maximumResolution;
	private String vexScanModeId;
	private String vexScienceCaseId;

	public String getDetectorId() { return detectorId; }
	public void setDetectorId(String detectorId) { this.detectorId = detectorId; }
	public String getFrameParameter() { return frameParameter; }
	public void setFrameParameter(String frameParameter) { this.frameParameter = frameParameter; }
	public String getKernelTypeId() { return kernelTypeId; }
	public void setKernelTypeId(String kernelTypeId) { this.kernelTypeId = kernelTypeId; }
	public String getObservationType() { return observationType; }
	public void setObservationType(String observationType) { this.observationType = observationType; }
	public String getRecordType() { return recordType; }
	public void setRecordType(String recordType) { this.recordType = recordType; }
	public String getSpacecraftPointingMode() { return spacecraftPointingMode; }
	public void setSpacecraftPointingMode(String spacecraftPointingMode) { this.spacecraftPointingMode = spacecraftPointingMode; }
	public String getStandardDataProductId() { return standardDataProductId; }
	public void setStandardDataProductId(String standardDataProductId) { this.standardDataProductId = standardDataProductId; }
	public Double getSpacecraftAltitude() { return spacecraftAltitude; }
	public void setSpacecraftAltitude(Double spacecraftAltitude) { this.spacecraftAltitude = spacecraftAltitude; }
	public Double getSubSpacecraftLatitude() { return subSpacecraftLatitude; }
	public void setSubSpacecraftLatitude(Double subSpacecraftLatitude) { this.subSpacecraftLatitude = subSpacecraftLatitude; }
	public Double getSubSpacecraftLongitude() { return subSpacecraftLongitude; }
	public void setSubSpacecraftLongitude(Double subSpacecraftLongitude) { this.subSpacecraftLongitude = subSpacecraftLongitude; }
	public String getVexChannelId() { return vexChannelId; }
	public void setVexChannelId(String vexChannelId) { this.vexChannelId = vexChannelId; }
	public String getInstCmprsName() { return instCmprsName; }
	public void setInstCmprsName(String instCmprsName) { this.instCmprsName = instCmprsName; }
	public Double getMaximumResolution() { return maximumResolution; }
	public void setMaximumResolution(Double maximumResolution) { this.maximumResolution = maximumResolution; }
	public String getVexScanModeId() { return vexScanModeId; }
	public void setVexScanModeId(String vexScanModeId) { this.vexScanModeId = vexScanModeId; }
	public String getVexScienceCaseId() { return vexScienceCaseId; }
	public void setVexScienceCaseId(String vexScienceCaseId) { this.vexScienceCaseId = vexScienceCaseId; }
}
