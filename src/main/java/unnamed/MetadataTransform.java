/*
 * Holds a TransformLambda of kind 16 and compares it by identity, so two separately built
 * instances are never equal. toString reports fixed past and future values of 0.
 */
package unnamed;

public final class MetadataTransform {
   public final TransformLambda transformFn = new TransformLambda(16);

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MetadataTransform)) {
         return false;
      } else {
         return this.transformFn == ((MetadataTransform) other).transformFn;
      }
   }

   @Override
   public int hashCode() {
      return HashUtil.mix(0, Integer.hashCode(0) * 31, 31) + this.transformFn.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("MetadataTransform(past=0, future=0, transformFn=");
      sb.append(this.transformFn);
      sb.append(")");
      return sb.toString();
   }
}
