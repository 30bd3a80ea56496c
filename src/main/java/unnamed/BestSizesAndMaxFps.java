/*
 * Holds two size lists and three frame-rate limits, with value equality and hashing over all five
 * fields so that instances can be compared or used as keys. bestSizes must be non-null, because
 * equals and hashCode call methods on it directly; bestSizesForStreamUseCase may be null.
 */
package unnamed;

import java.util.List;

public final class BestSizesAndMaxFps {
   public final List bestSizes;
   public final List bestSizesForStreamUseCase;
   public final int maxFpsForAllSizes;
   public final int maxFpsForBestSizes;
   public final int maxFpsForStreamUseCase;

   /**
    * The constructor takes the three fps values in a different order from the field declarations:
    * best sizes, then stream use case, then all sizes. Callers must pass them in this order.
    */
   public BestSizesAndMaxFps(List bestSizes, List bestSizesForStreamUseCase, int maxFpsForBestSizes, int maxFpsForStreamUseCase, int maxFpsForAllSizes) {
      this.bestSizes = bestSizes;
      this.bestSizesForStreamUseCase = bestSizesForStreamUseCase;
      this.maxFpsForBestSizes = maxFpsForBestSizes;
      this.maxFpsForStreamUseCase = maxFpsForStreamUseCase;
      this.maxFpsForAllSizes = maxFpsForAllSizes;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BestSizesAndMaxFps)) {
         return false;
      } else {
         BestSizesAndMaxFps that = (BestSizesAndMaxFps) other;
         if (!this.bestSizes.equals(that.bestSizes)) {
            return false;
         } else if (!Equality.areEqual(this.bestSizesForStreamUseCase, that.bestSizesForStreamUseCase)) {
            return false;
         } else if (this.maxFpsForBestSizes != that.maxFpsForBestSizes) {
            return false;
         } else if (this.maxFpsForStreamUseCase != that.maxFpsForStreamUseCase) {
            return false;
         } else {
            return this.maxFpsForAllSizes == that.maxFpsForAllSizes;
         }
      }
   }

   @Override
   public int hashCode() {
      int bestSizesHash = this.bestSizes.hashCode();
      int streamUseCaseHash;
      // A null stream-use-case list contributes 0, so the hash stays consistent with equals
      // treating two nulls as equal.
      if (this.bestSizesForStreamUseCase == null) {
         streamUseCaseHash = 0;
      } else {
         streamUseCaseHash = this.bestSizesForStreamUseCase.hashCode();
      }

      // The two list hashes are combined 31-style, and then each fps field is folded into the
      // running value through HashUtil.mix before maxFpsForAllSizes is added last.
      int result = HashUtil.mix(this.maxFpsForBestSizes, (bestSizesHash * 31 + streamUseCaseHash) * 31, 31);
      result = HashUtil.mix(this.maxFpsForStreamUseCase, result, 31);
      return Integer.hashCode(this.maxFpsForAllSizes) + result;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("BestSizesAndMaxFpsForConfigs(bestSizes=");
      sb.append(this.bestSizes);
      sb.append(", bestSizesForStreamUseCase=");
      sb.append(this.bestSizesForStreamUseCase);
      sb.append(", maxFpsForBestSizes=");
      sb.append(this.maxFpsForBestSizes);
      sb.append(", maxFpsForStreamUseCase=");
      sb.append(this.maxFpsForStreamUseCase);
      sb.append(", maxFpsForAllSizes=");
      // StringBuilderUtil.finish appends the last fps value and the closing parenthesis.
      return StringBuilderUtil.finish(sb, this.maxFpsForAllSizes, ')');
   }
}
