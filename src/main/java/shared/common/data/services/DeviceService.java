package shared.common.data.services;

/**
 * The app-wide device service held by the dependency graph (one per graph).
 */
public class DeviceService {
}
