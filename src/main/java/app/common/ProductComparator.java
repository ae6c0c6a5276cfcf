/*
 * Compares any two product tiles as equal, looking at no field, so sorting with it reorders
 * nothing.
 */
package app.common;

import java.util.Comparator;

import app.main.core.model.Product;

/**
 * Orders product tiles. All tiles rank alike, so the stable sort keeps the list's own order.
 */
public class ProductComparator implements Comparator<Product> {
   @Override
   public int compare(Product a, Product b) {
      return 0;
   }
}
