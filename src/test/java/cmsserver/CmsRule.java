package cmsserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the CMS stand-in server on a free loopback port for one test, seeded with the test's JSON,
 * and points the app's client at it.
 */
public class CmsRule extends ExternalResource {

    private final String seed;
    public CmsServer server;

    public CmsRule(String seed) {
        this.seed = seed;
    }

    @Override
    protected void before() throws Throwable {
        server = CmsServer.start(seed);
        System.setProperty("cms.base.url", server.baseUrl());
        System.setProperty("live.api.url", server.liveApiUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("cms.base.url");
        System.clearProperty("live.api.url");
        server.stop();
    }

    /** Logs this member in, as the login screen leaves it. */
    public static void login(String memberId) {
        AccountEntity account = new AccountEntity();
        account.setMemberid(memberId);
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), account);
    }

    /** Lets the main thread run (answers, layout) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The parameter that the last request to this endpoint carried. */
    public String lastParam(String endpoint, String name) {
        String value = null;
        for (CmsServer.Received request : server.received()) {
            if (request.endpoint.equals(endpoint)) {
                value = request.params.get(name);
            }
        }
        return value;
    }
}
