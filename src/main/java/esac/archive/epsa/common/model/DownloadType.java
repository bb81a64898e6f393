package esac.archive.epsa.common.model;

/**
 * What to download of an item: a release ("Release n") or one of the download combo's choices.
 */
public class DownloadType {

	private final String type;

	public DownloadType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return type;
	}
}
