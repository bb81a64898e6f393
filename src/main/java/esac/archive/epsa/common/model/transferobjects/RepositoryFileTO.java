/*
 * Describes one file of the repository as a bean: its dataset as a nested DatasetTO, its location
 * fields, type, size, release and revision. IEPSAService.doSearchFiles answers with such files in
 * a ResultBean.
 */
package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A file of the archive's repository.
 */
public class RepositoryFileTO extends ResultBeanItem {

	/**
	 * Fixed id that Java serialization checks when the bean is read back.
	 */
	private static final long serialVersionUID = 1L;

	private Integer repositoryFileOid;
	private DatasetTO dataset;
	private String fileName;
	private String fileType;
	private String filePath;
	private String pdsFolder;
	/**
	 * Long, not Integer, so sizes past 2,147,483,647 bytes fit; null when unset.
	 */
	private Long fileSize;
	private Integer release;
	private Integer revision;

	public Integer getRepositoryFileOid() { return repositoryFileOid; }
	public void setRepositoryFileOid(Integer repositoryFileOid) { this.repositoryFileOid = repositoryFileOid; }
	public DatasetTO getDataset() { return dataset; }
	public void setDataset(DatasetTO dataset) { this.dataset = dataset; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getFileType() { return fileType; }
	public void setFileType(String fileType) { this.fileType = fileType; }
	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	public String getPdsFolder() { return pdsFolder; }
	public void setPdsFolder(String pdsFolder) { this.pdsFolder = pdsFolder; }
	public Long getFileSize() { return fileSize; }
	public void setFileSize(Long fileSize) { this.fileSize = fileSize; }
	public Integer getRelease() { return release; }
	public void setRelease(Integer release) { this.release = release; }
	public Integer getRevision() { return revision; }
	public void setRevision(Integer revision) { this.revision = revision; }
}
