/*
 * Binary search over part of an int array, returning the match index or -(insertion point) - 1,
 * plus a lookup of index + 1 in E() over the length of F().
 */
package i.e0;

import i.z;

public final class c_2 {
    public static final int a(int[] $this$binarySearch, int element, int fromIndex, int toIndex) {
        var low= fromIndex;
        var high= toIndex - 1;
        while (low <= high) {
            var mid= (low + high) >>> 1;
            var midVal= $this$binarySearch[mid];
            if (midVal < element)
                low= mid + 1;
            else if (midVal > element)
                high= mid - 1;
            else
                return mid;
        }

        return -low - 1;
    }

    public static final int b(z $this$segment, int index) {
        var i= a($this$segment.E(), index + 1, 0, $this$segment.F().length);
        // ~i turns a miss back into its insertion point: -4 becomes 3.
        return i >= 0 ? i : ~i;
    }
}
