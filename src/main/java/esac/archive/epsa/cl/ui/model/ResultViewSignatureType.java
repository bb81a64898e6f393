package esac.archive.epsa.cl.ui.model;

/**
 * What a sub-query result view holds: a dataset, the products of a dataset, or a product.
 */
public enum ResultViewSignatureType {
	DATASET, DATASET_PRODUCTS, PRODUCT
}
