package net.caldetra.mea.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;

import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.entity.json.Response;
import net.caldetra.mea.entity.json.TwitterMessage;
import net.caldetra.mea.entity.json.TwitterResponse;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.entity.json.register.User;
import net.caldetra.mea.entity.json.tag.Tag;
import net.caldetra.mea.network.EEndpoint;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network halves of log in, register, forgot password, setup tags and Twitter, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

	@BeforeClass
	public static void startBackend() {
		// RequestDefinitions reads mea.pageURL when it is first loaded, so the stand-in starts before
		assertEquals(BackendStandIn.start(), RequestDefinitions.pageURL);
	}

	@Test
	public void loginRightAndWrong() throws Exception {
		// execute(...).get() blocks until the background request finishes, so each result is read
		// synchronously.
		ProfileResponse right = new LoginRequest().execute("anna.schmidt@datenwerk.example", "sommer2013").get();
		assertNull(right.getError());
		assertNotNull(right.getIdentifier());
		assertEquals("Schmidt", right.getProfile().getLastName());
		// Tag ids arrive as strings, so the expected list holds strings, not ints.
		assertEquals(Arrays.asList("1", "4", "5"), right.getProfile().getHasTags());

		// Same account with another password: the response carries a non-empty error and no
		// identifier, rather than the call failing.
		ProfileResponse wrong = new LoginRequest().execute("anna.schmidt@datenwerk.example", "winter2013").get();
		assertFalse(wrong.getError().isEmpty());
		assertNull(wrong.getIdentifier());
	}

	@Test
	public void registerThenLogInWithTheMailedPassword() throws Exception {
		String email = "paul.neumann@hafenbau.example";
		User user = new User("Neumann", "Paul", "Hafenbau GmbH", email);
		assertTrue(new RegistrationRequest().execute(user).get().success());

		ProfileResponse login = new LoginRequest().execute(email, BackendStandIn.password(email)).get();
		assertNotNull(login.getIdentifier());
		assertNull(login.getProfile().getHasTags()); // first login: the setup follows

		// Registering the same address again is refused, and the message names that address.
		Response again = new RegistrationRequest().execute(user).get();
		assertFalse(again.success());
		assertFalse(again.getError().isEmpty());
		assertTrue(again.getMessage().contains(email));
	}

	@Test
	public void activateKnownAndUnknown() throws Exception {
		String email = "marie.vogel@hafenbau.example";
		new RegistrationRequest().execute(new User("Vogel", "Marie", "Hafenbau GmbH", email)).get();
		String first = BackendStandIn.password(email);

		assertTrue(new ForgotPasswordRequest().execute(email).get().success());
		assertNotEquals(first, BackendStandIn.password(email));

		// An address never registered gets a failed response with an error instead of an
		// exception.
		Response unknown = new ForgotPasswordRequest().execute("niemand@unbekannt.example").get();
		assertFalse(unknown.success());
		assertFalse(unknown.getError().isEmpty());
	}

	@Test
	public void tags() throws Exception {
		List<Tag> tags = new TagsRequest().execute().get();
		assertEquals(8, tags.size());
		assertEquals(1, tags.get(0).getId());
		assertEquals("Business Intelligence", tags.get(0).getName());
	}

	@Test
	public void twitterFeed() throws Exception {
		StringBuilder response = new StringBuilder();
		// sendRequest returns the HTTP status and appends the body to the builder, which Jackson
		// then maps onto the feed type.
		assertEquals(200, RequestHelper.sendRequest(EEndpoint.twitter, response));
		TwitterResponse twitter = new ObjectMapper().readValue(response.toString(), TwitterResponse.class);
		assertEquals("#mea2013", twitter.getHashtag());
		TwitterMessage first = twitter.getMessages().get(0);
		assertEquals("Anna Schmidt, 24.10.2013 09:12", first.getUser().getName() + ", " + first.getTimestamp());
		// The user's picture comes back decoded as a bitmap, 48 pixels wide.
		assertEquals(48, first.getUser().getBitmap().getWidth());
	}
}
