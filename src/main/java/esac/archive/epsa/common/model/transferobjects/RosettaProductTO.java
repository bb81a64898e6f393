/*
 * Adds to ProductTO the fields kept for a product of this kind: text ids, a data quality id and
 * numeric geometry values held as boxed Double. All of them start null and are set only through
 * their setters.
 */
package esac.archive.epsa.common.model.transferobjects;


/**
 * A product with its ROSETTA_PRODUCT columns.
 */
public class RosettaProductTO extends ProductTO {

	/**
	 * The subclass's own serialization id, checked apart from ProductTO's.
	 */
	private static final long serialVersionUID = 1L;

	private String detectorId;
	private String kernelTypeId;
	private String processingLevelId;
	private String standardDataProductId;
	/**
	 * Holds one Double value, like the other geometry fields, so null means unset.
	 */
	private Double scTargetPositionVector;
	private Double spacecraftAltitude;
	/**
	 * Latitude and longitude are separate Doubles with no range check; any value, or null, is
	 * kept.
	 */
	private Double subSpacecraftLatitude;
	private Double subSpacecraftLongitude;
	private String dataQualityId;

	public String getDetectorId() { return detectorId; }
	public void setDetectorId(String detectorId) { this.detectorId = detectorId; }
	public String getKernelTypeId() { return kernelTypeId; }
	public void setKernelTypeId(String kernelTypeId) { this.kernelTypeId = kernelTypeId; }
	public String getProcessingLevelId() { return processingLevelId; }
	public void setProcessingLevelId(String processingLevelId) { this.processingLevelId = processingLevelId; }
	public String getStandardDataProductId() { return standardDataProductId; }
	public void setStandardDataProductId(String standardDataProductId) { this.standardDataProductId = standardDataProductId; }
	public Double getScTargetPositionVector() { return scTargetPositionVector; }
	public void setScTargetPositionVector(Double scTargetPositionVector) { this.scTargetPositionVector = scTargetPositionVector; }
	public Double getSpacecraftAltitude() { return spacecraftAltitude; }
	public void setSpacecraftAltitude(Double spacecraftAltitude) { this.spacecraftAltitude = spacecraftAltitude; }
	public Double getSubSpacecraftLatitude() { return subSpacecraftLatitude; }
	public void setSubSpacecraftLatitude(Double subSpacecraftLatitude) { this.subSpacecraftLatitude = subSpacecraftLatitude; }
	public Double getSubSpacecraftLongitude() { return subSpacecraftLongitude; }
	public void setSubSpacecraftLongitude(Double subSpacecraftLongitude) { this.subSpacecraftLongitude = subSpacecraftLongitude; }
	public String getDataQualityId() { return dataQualityId; }
	public void setDataQualityId(String dataQualityId) { this.dataQualityId = dataQualityId; }
}
