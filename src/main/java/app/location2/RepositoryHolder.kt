package app.location2

import app.dao.DispatcherHolder

/** Translation history, for TranslatorViewModel2. */
class RepositoryHolder(val dao: DispatcherHolder)
