/*
 * Starts a local StubServer before each test and initialises the app's networking, then sends
 * requests through the same Get and Post helpers the screens use and checks the decoded results.
 * tearDown stops the server and clears the calclock.server.url system property, so the next test
 * does not inherit an address. Each request runs in runBlocking plus coroutineScope, because the
 * helpers are launched in a coroutine scope and await suspends until the reply is converted.
 */
package app.network

import app.converter.ResponseConverter
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.exception.NetException
import com.ht.calclock.App
import com.ht.calclock.network.data.BaseResponse
import com.ht.calclock.stubserver.StubServer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's requests, as its screens make them, against the stand-in servers (StubServer). */
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.startForApp()
        NetworkClients.initNetwork(App.context())
    }

    @After
    fun tearDown() {
        server.stop()
        // The property is cleared after stopping the server so a later test cannot reach the
        // stopped address.
        System.clearProperty("calclock.server.url")
    }

    @Test
    fun configTypeComesBackAsData() = runBlocking {
        // As BrowserHelp.fetchAdExceptionList asks for it: the converter unwraps BaseResponse.data.
        val list = coroutineScope {
            Get<List<String>>("https://config.example/api/v1/pub-config") { param("type", "filter-ads-white") }.await()
        }
        assertEquals(listOf("wikipedia.org", "github.com"), list)
    }

    @Test
    fun sentCodeChecksOnlyWhenRight() = runBlocking {
        val email = "user@mail.test"
        val sent = coroutineScope {
            Post<BaseResponse<Any?>>("https://backend.example/api/v1/send-code") {
                converter = ResponseConverter(0)
                param("email", email)
            }.await()
        }
        assertEquals(true, sent.data)
        val code = server.sentCode(email)!!
        // The wrong code is chosen to differ from the sent one: if the sent code is 999999 the
        // test uses 100000, otherwise 999999. The first check therefore always fails, and only the
        // real code passes.
        assertEquals(false, check(email, if (code == "999999") "100000" else "999999").data)
        assertEquals(true, check(email, code).data)
    }

    @Test
    fun serverErrorReachesTheCallersCatch() = runBlocking {
        try {
            coroutineScope { Get<List<String>>("https://config.example/api/v1/pub-config?type=no-such-type").await() }
            fail("expected NetException")
        } catch (e: NetException) {
            // A non-success HTTP status reaches the caller as a NetException whose message begins
            // with the status line.
            assertTrue(e.message!!.startsWith("HTTP 404"))
        }
        // A refused e-mail is an answer, not an error: SecurityEmailActivity shows its msg.
        val refused = coroutineScope {
            Post<BaseResponse<Any?>>("https://backend.example/api/v1/send-code") { param("email", "not-an-email") }.await()
        }
        assertEquals("invalid email", refused.msg)
    }

    /**
     * This posts the e-mail and code to the check endpoint and returns the decoded BaseResponse,
     * whose data is true for a matching code.
     */
    private suspend fun check(email: String, code: String) = coroutineScope {
        Post<BaseResponse<Any?>>("https://calc.example/api/v1/check-code") {
            converter = ResponseConverter(0)
            param("email", email)
            param("code", code)
        }.await()
    }
}
