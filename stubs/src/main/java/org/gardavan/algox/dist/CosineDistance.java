// Small working replacement of the maker's org.gardavan.algox.dist.CosineDistance for this project.
package org.gardavan.algox.dist;

public class CosineDistance {
    /** Cosine similarity of two vectors; 0 when either is all zeros. */
    public static double cos(int[] a, int[] b) {
        double dot = 0;
        double normA = 0;
        double normB = 0;
        for (int i = 0; i < a.length; i++) {
            dot += (double) a[i] * b[i];
            normA += (double) a[i] * a[i];
            normB += (double) b[i] * b[i];
        }
        if (normA == 0 || normB == 0) {
            return 0;
        }
        return dot / (Math.sqrt(normA) * Math.sqrt(normB));
    }
}
