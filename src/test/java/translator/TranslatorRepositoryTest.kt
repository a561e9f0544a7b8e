/*
 * Tests TranslatorRepository over UrlFetcher against a TranslationServer that is started for each
 * test and closed after it. It checks word-by-word translation both ways, and that the result is
 * an empty string when the server answers with an error or cannot be reached.
 */
package translator

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import server.TranslationServer

class TranslatorRepositoryTest {
    private val server = TranslationServer.start()
    private val repository = TranslatorRepository(UrlFetcher())

    @After
    fun stop() = server.close()

    @Test
    fun translatesWordByWordThroughTheServer() = runBlocking {
        // Punctuation stays in place, and the word Cairo, which has no entry, passes through
        // unchanged.
        assertEquals("مرحبا, عالم!", repository.translate("Hello, world!", "en", "ar"))
        assertEquals("hello morning Cairo", repository.translate("مرحبا صباح Cairo", "ar", "en"))
    }

    @Test
    fun serverErrorGivesEmptyText() = runBlocking {
        // The word list has no French: the server answers 400.
        assertEquals("", repository.translate("hello", "en", "fr"))
    }

    @Test
    fun unreachableServerGivesEmptyText() = runBlocking {
        val url = server.baseUrl()
        server.close()
        // The property is given the address of the server that was just closed, so nothing answers
        // there.
        System.setProperty(TranslationServer.PROPERTY, url)
        assertEquals("", repository.translate("hello", "en", "ar"))
    }
}
