// Stand-in of the learning portal's server for local runs and tests: a member's state.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Member {

    public final String id;
    public String name;
    public String email;
    public String password;
    public String username;
    public String avatar;
    public String birthdate;
    public String phone;
    public String originUniversity;
    /** Tests may credit it; the server itself only debits it. */
    public volatile double balance;

    int avatarCount;
    final List<JsonObject> transactions = new ArrayList<>();
    final List<JsonObject> bookings = new ArrayList<>();

    Member(String id) {
        this.id = id;
    }
}
