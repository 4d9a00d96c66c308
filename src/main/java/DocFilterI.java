/**
 * Turns a raw document string into a WholeDocStr holding its parsed parts.
 */
public interface DocFilterI
{
  public WholeDocStr getFilteredStructure(String str);
}
