package ma.all.presse.listeners;

/**
 * Prevenu par DBHelper quand un enregistrement est ajoute ou renomme.
 */
public interface OnDatabaseChangedListener {
    /**
     * Called after DBHelper adds an entry.
     */
    void onNewDatabaseEntryAdded();

    /**
     * Called after an entry is renamed.
     */
    void onDatabaseEntryRenamed();
}
