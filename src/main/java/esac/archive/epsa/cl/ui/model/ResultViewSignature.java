package esac.archive.epsa.cl.ui.model;

/**
 * Identifies a result view: a search result ("name #id"), or a sub-query on a dataset or product,
 * whose name is built from its type and item so that the same sub-query finds its view again.
 */
public class ResultViewSignature {

	private final ResultViewSignatureType type;
	private final String associatedItem;
	private final String nameItem;

	public ResultViewSignature(String nameTab, String counterId) {
		this.type = null;
		this.associatedItem = null;
		this.nameItem = nameTab + " #" + counterId;
	}

	public ResultViewSignature(ResultViewSignatureType type, String associatedItem) {
		this.type = type;
		this.associatedItem = associatedItem;
		this.nameItem = (type == ResultViewSignatureType.DATASET_PRODUCTS ? "Products of " : type == ResultViewSignatureType.DATASET ? "Dataset " : "Product ") + associatedItem;
	}

	public String getNameItem() {
		return nameItem;
	}

	public String getAssociatedItem() {
		return associatedItem;
	}

	public boolean isDatasetProducts() {
		return type == ResultViewSignatureType.DATASET_PRODUCTS;
	}

	public boolean isDataset() {
		return type == ResultViewSignatureType.DATASET;
	}

	public boolean isProduct() {
		return type == ResultViewSignatureType.PRODUCT;
	}

	public boolean isDefaultResultView() {
		return type == null;
	}
}
