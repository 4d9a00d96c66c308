/**
 * Holds a column's title, width and alignment code as public fields.
 */
class ColumnData
{
  public ColumnData(String title, int width, int alignment)
  {
    m_title = title;
    m_width = width;
    m_alignment = alignment;
  }

  public int m_alignment;
  public String m_title;
  public int m_width;
}
