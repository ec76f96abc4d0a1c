// Stand-in for the platform's client kinds (which app or browser a request comes from).
package com.zalmevel.teams.client;

public enum Client {
    pc, pc_client, mac_client, android, iphone, wechat, micro_msg, H5
}
