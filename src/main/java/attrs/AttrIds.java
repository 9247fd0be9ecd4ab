/*
 * Holds five public static int arrays of ids, with 5, 7, 10, 12 and 2 entries, each in ascending
 * numeric order. When such an array is handed to obtainStyledAttributes, values come back indexed
 * by position, so inserting or reordering entries shifts every index read against it.
 */
package attrs;

public abstract class AttrIds
{
    public static final int[] attrsPrimary =
            {
                    0x010101a5, 0x0101031f, 0x01010647, 0x7f040031, 0x7f040143
            };
    public static final int[] attrsSecondary =
            {
                    0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f04011c, 0x7f04011d, 0x7f04011e
            };
    public static final int[] attrsTertiary =
            {
                    0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040116, 0x7f04011f, 0x7f040120,
                    0x7f040121, 0x7f0402c5
            };
    public static final int[] attrsQuaternary =
            {
                    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
                    0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
            };
    /**
     * Its first entry matches the first entry of attrsPrimary.
     */
    public static final int[] attrsFallback =
            {
                    0x010101a5, 0x01010514
            };

}
