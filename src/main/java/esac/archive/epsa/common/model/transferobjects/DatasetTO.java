/*
 * Holds one dataset's columns as a mutable bean, with its mission as a nested MissionTO and its
 * release numbers as a list. ProductTO and RepositoryFileTO each keep a whole DatasetTO, so a
 * product or file carries its dataset's data with it. Every field starts null and is changed only
 * through its setter, which checks nothing.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.util.Date;
import java.util.List;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A dataset: its DATASET columns, its mission and its release numbers.
 */
public class DatasetTO extends ResultBeanItem {

	/**
	 * Fixed id that Java serialization checks when the bean is sent, so both ends must hold a
	 * matching class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key to pass to IEPSAService.doGetExtendedDataset to fetch this dataset's
	 * ExtendedDatasetTO.
	 */
	private Integer datasetOid;
	private String id;
	private String name;
	private MissionTO mission;
	private Integer numberOfProducts;
	private Date startTime;
	private Date stopTime;
	private Date releaseDate;
	private Date proprietaryEnd;
	private String access;
	/**
	 * May stay null; the getter and setter keep no copy, so a caller changing the list changes
	 * this bean.
	 */
	private List<Integer> releaseNumberList;

	public Integer getDatasetOid() { return datasetOid; }
	public void setDatasetOid(Integer datasetOid) { this.datasetOid = datasetOid; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public MissionTO getMission() { return mission; }
	public void setMission(MissionTO mission) { this.mission = mission; }
	public Integer getNumberOfProducts() { return numberOfProducts; }
	public void setNumberOfProducts(Integer numberOfProducts) { this.numberOfProducts = numberOfProducts; }
	public Date getStartTime() { return startTime; }
	public void setStartTime(Date startTime) { this.startTime = startTime; }
	public Date getStopTime() { return stopTime; }
	public void setStopTime(Date stopTime) { this.stopTime = stopTime; }
	public Date getReleaseDate() { return releaseDate; }
	public void setReleaseDate(Date releaseDate) { this.releaseDate = releaseDate; }
	public Date getProprietaryEnd() { return proprietaryEnd; }
	public void setProprietaryEnd(Date proprietaryEnd) { this.proprietaryEnd = proprietaryEnd; }
	public String getAccess() { return access; }
	public void setAccess(String access) { this.access = access; }
	public List<Integer> getReleaseNumberList() { return releaseNumberList; }
	public void setReleaseNumberList(List<Integer> releaseNumberList) { this.releaseNumberList = releaseNumberList; }
}
