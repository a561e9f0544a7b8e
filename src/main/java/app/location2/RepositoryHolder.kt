package app.location2

import app.dao.TranslationDao

/** Translation history, for TranslationHistoryViewModel. */
class RepositoryHolder(val dao: TranslationDao)
