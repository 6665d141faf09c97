/*
 * Contract the router back ends implement: log in, then read status as an EStatus.
 */
package ru.sp.ltewifi.device;

import ru.sp.ltewifi.entity.EStatus;

public interface Device {
    void login();
    EStatus getStatus();
}
