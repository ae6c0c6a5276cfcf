package obvotor.thorley.androidroo.products.ics.util;

/**
 * The car seat's event codes map, held by the dependency graph (one per graph).
 */
public class ICSEventCodesMap {
}
