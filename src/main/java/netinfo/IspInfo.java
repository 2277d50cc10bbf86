package netinfo;

/** The network's provider name and public IP as a lookup returned them (either may be missing). */
public final class IspInfo {
    public String ispName;
    public String publicIp;
}
