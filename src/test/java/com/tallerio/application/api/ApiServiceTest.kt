/*
 * Runs a separate Java process that launches the single source file stubs/server/StubServer.java
 * on a free local port, serving the stubs/data folder, and checks the app's Retrofit interfaces
 * against it. The companion starts that process once before all tests and destroys it after them.
 * api() builds each interface from an app string resource's base URL, with the port swapped for
 * the one the server got. The tests cover the recipe list and its steps, a 404 for a missing
 * resource, a radius search ordered by distance, and reverse geocoding to a postal code.
 */
package com.tallerio.application.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.GeocodingApi
import com.cyvodex.ad.StoreLocationApi
import com.google.gson.GsonBuilder
import com.tallerio.application.R
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit APIs against the stand-in back end (stubs/server/StubServer.java) and its data. */
@RunWith(AndroidJUnit4::class)
class ApiServiceTest {

    companion object {
        private var server: Process? = null
        private var port = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            // Binding port 0 lets the OS choose a free port; the socket is closed at once so the
            // server process can bind that port itself.
            port = ServerSocket(0).use { it.localPort }
            // Uses the java launcher of the JVM running the tests; given a .java path, it compiles
            // and runs that single source file.
            val java = File(System.getProperty("java.home"), "bin/java").path
            // The arguments are the source file, the port and the data folder, all relative to the
            // working directory; output and errors both go to target/stub-server.log.
            server = ProcessBuilder(java, "stubs/server/StubServer.java", "$port", "stubs/data")
                .redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
            // Polls by opening a TCP connection every 200 ms until the server accepts one, for at
            // most 60 seconds.
            val deadline = System.currentTimeMillis() + 60_000
            while (true) {
                try { Socket("127.0.0.1", port).close(); break } catch (e: java.io.IOException) {
                    // check throws IllegalStateException if the process has exited or the deadline
                    // has passed, so setup fails instead of polling forever.
                    check(server!!.isAlive && System.currentTimeMillis() < deadline) { "stub server did not start" }
                    Thread.sleep(200)
                }
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // The safe call keeps this from throwing when start() failed and no process was
            // stored.
            server?.destroy()
        }
    }

    /** Built as AppModule builds it: Gson converter, base URL from the app's setting (port moved to the test's). */
    private fun <T> api(setting: Int, type: Class<T>): T {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Scheme, host and path come from the resource and only the port is replaced, so requests
        // go to the resource's host at the server's port.
        val baseUrl = context.getString(setting).toHttpUrl().newBuilder().port(port).build()
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(OkHttpClient.Builder().build())
            .baseUrl(baseUrl)
            .build()
            .create(type)
    }

    @Test
    fun recipesAndTheirStepsComeFromTheDataFolder() = runBlocking {
        val service = api(R.string.api_base_url, ApiService::class.java)
        val recipes = service.getRecipes().recipes
        // Both the ids and their order must match what the server reads from the data folder.
        assertEquals(listOf("r1", "r2", "r3"), recipes.map { it.recipeId })
        assertEquals(listOf(true, true, false), recipes.map { it.activeOnAndroid })
        assertEquals(3, service.getRecipeSteps("r2").size)
    }

    @Test
    fun missingFileIsAnHttp404() = runBlocking {
        try {
            api(R.string.api_base_url, ApiService::class.java).getRecipeSteps("no-such-recipe")
            // This runs only if the call returned; fail throws AssertionError, which the
            // HttpException catch does not swallow.
            fail("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }

    @Test
    fun storesInAreaAreWithinRadiusNearestFirst() = runBlocking {
        // The result is a map keyed by the requested store keys, so getValue below throws if the
        // server leaves out "fm".
        val stores = api(R.string.location_api_base_url, StoreLocationApi::class.java)
            .getStoresInArea(52.2297, 21.0122, 20_000, listOf("fm"))
        // Warsaw centre: two Warsaw stores, then Piaseczno (~16 km); the Kraków one is out of range.
        assertEquals(listOf(101L, 102L, 104L), stores.getValue("fm").map { it.id })
        val distances = stores.getValue("fm").map { it.distance }
        // Comparing the list with its sorted copy proves the distances come back in ascending
        // order, nearest first.
        assertEquals(distances.sorted(), distances)
    }

    @Test
    fun reverseGeocodingGivesThePostalCodeOfTheNearestPlace() = runBlocking {
        val response = api(R.string.maps_api_base_url, GeocodingApi::class.java).reverseGeocode("52.09,21.02", "key")
        // Takes the first result's first component typed postal_code; if there is none, this is
        // null and the equality check fails.
        val postalCode = response.results[0].addressComponents.find { it.types.contains("postal_code") }?.longName
        assertEquals("05-500", postalCode)
    }
}
