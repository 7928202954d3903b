/*
 * Accessors through which MachineSocketStorage reads and replaces an object's socket data.
 */
package com.jalvedex.apokinetics.content.socket;

public interface MachineSocketHolder {
    MachineSocketData apokinetics$getMachineSockets();

    void apokinetics$setMachineSockets(MachineSocketData data);
}
