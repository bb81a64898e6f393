/*
 * Adds to ProductTO the fields kept for a product of this kind, mostly text ids plus one number.
 * Each field starts null and is set only through its setter, which checks nothing.
 */
package esac.archive.epsa.common.model.transferobjects;


/**
 * A product with its MEX_PRODUCT columns.
 */
public class MexProductTO extends ProductTO {

	/**
	 * The subclass's own serialization id; ProductTO's part of the object is checked under
	 * ProductTO's id.
	 */
	private static final long serialVersionUID = 1L;

	private String detectorId;
	private String eventType;
	private String kernelTypeId;
	private String processingLevelId;
	private String mexScanModeId;
	private String standardDataProductId;
	/**
	 * The only number here; boxed, so a missing value is null, and unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Double maximumResolution;

	public String getDetectorId() { return detectorId; }
	public void setDetectorId(String detectorId) { this.detectorId = detectorId; }
	public String getEventType() { return eventType; }
	public void setEventType(String eventType) { this.eventType = eventType; }
	public String getKernelTypeId() { return kernelTypeId; }
	public void setKernelTypeId(String kernelTypeId) { this.kernelTypeId = kernelTypeId; }
	public String getProcessingLevelId() { return processingLevelId; }
	public void setProcessingLevelId(String processingLevelId) { this.processingLevelId = processingLevelId; }
	public String getMexScanModeId() { return mexScanModeId; }
	public void setMexScanModeId(String mexScanModeId) { this.mexScanModeId = mexScanModeId; }
	public String getStandardDataProductId() { return standardDataProductId; }
	public void setStandardDataProductId(String standardDataProductId) { this.standardDataProductId = standardDataProductId; }
	public Double getMaximumResolution() { return maximumResolution; }
	public void setMaximumResolution(Double maximumResolution) { this.maximumResolution = maximumResolution; }
}
