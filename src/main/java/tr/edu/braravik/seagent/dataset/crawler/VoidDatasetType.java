package tr.edu.braravik.seagent.dataset.crawler;

/**
 * VoidDatasetType enum type for selecting between two types on <a
 * href="http://semantic.ckan.net/sparql">http://semantic.ckan.net/</a> or <a
 * href="http://void.rkbexplorer.com/sparql">http://void.rkbexplorer.com/</a>
 */
public enum VoidDatasetType {
    /**
     * Each constant selects which of the two SPARQL services is queried.
     */
    CKAN, RKB_EXPLORER
}
