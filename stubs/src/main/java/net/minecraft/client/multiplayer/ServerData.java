// Stand-in for Minecraft's ServerData (host program): only what this project calls.
// A remote server entry: its display name and address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name, f_105362_;
    public String ip, f_105363_;

    public ServerData(String name, String ip) {
        this.name = this.f_105362_ = name;
        this.ip = this.f_105363_ = ip;
    }
}
