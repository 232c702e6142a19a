package cn.m4399.operate;

/**
 * Stand-in for the 4399 operate SDK (not served): a platform account; an empty one stands for
 * a failed sign-in.
 */
public class User {
    private String uid = "";
    private String name = "";
    private String state = "";

    User() {
    }

    /** A signed-in account; its uid is made from the name. */
    User(String name) {
        this.uid = String.valueOf(name.hashCode() & 0x7fffffff);
        this.name = name;
        this.state = "login";
    }

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return name;
    }

    @Override
    public String toString() {
        return "User{uid=" + uid + ", name=" + name + ", state=" + state + "}";
    }
}
