package app.location2

import app.dao.DispatcherHolder

/** Translation history, for TranslationHistoryViewModel. */
class RepositoryHolder(val dao: DispatcherHolder)
