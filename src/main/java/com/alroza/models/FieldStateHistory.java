package com.alroza.models;

public final class FieldStateHistory
{
  public static final int HISTORY_FIELD_NAME = 1;
  public static final int HISTORY_FIELD_TYPE = 2;
  public static final int HISTORY_FIELD_NULL = 3;

  private int Value;  // primary sort column
  private boolean ValueSet;  // primary sort ascending
  private int Index;  // secondary sort column
  private boolean IndexSet;  // secondary sort ascending
  private int Max;  // tertiary sort column
  private boolean MaxSet;  // tertiary sort ascending
  
  private int Mark = -1;  // highlighted (mouse over) column
  
  private int SavedValue;
  private boolean SavedValueSet;
  private int SavedIndex;
  private boolean SavedIndexSet;
  private int SavedMax;
  private boolean SavedMaxSet;
  
  private int Limit;  // primary column sort field (vertical view)
  private boolean LimitSet;  // primary column sort ascending
  private int Offset;  // secondary column sort field
  private boolean OffsetSet;  // secondary column sort ascending
  private int Width;  // tertiary column sort field
  private boolean WidthSet;  // tertiary column sort ascending
  
  private int SavedLimit;
  private boolean SavedLimitSet;
  private int SavedOffset;
  private boolean SavedOffsetSet;
  private int SavedWidth;
  private boolean SavedWidthSet;
  
  public FieldStateHistory(int value, boolean valueSet, int index, boolean indexSet, int max, boolean maxSet, int limit, boolean limitSet, int offset, boolean offset_set, int width, boolean widthSet)
  {
	Value = value;
	ValueSet = false;
	Index = -1;
	IndexSet = false;
	Max = -1;
	MaxSet = false;
	
	SavedValue = value;
	SavedValueSet = false;
	SavedIndex = -1;
	SavedIndexSet = false;
	SavedMax = -1;
	SavedMaxSet = false;
	
	Limit = limit;
	LimitSet = limitSet;
	Offset = -1;
	OffsetSet = false;
	Width = -1;
	WidthSet = false;
	
	SavedLimit = limit;
	SavedLimitSet = limitSet;
	SavedOffset = -1;
	SavedOffsetSet = false;
	SavedWidth = -1;
	SavedWidthSet = false;
  }

  public final int getValue()
  {
	return Value;
  }

  public final void setValue(int value)
  {
	SavedValue = Value;
	SavedIndex = Index;
	SavedIndexSet = IndexSet;
	SavedMax = Max;
	SavedMaxSet = MaxSet;
	
	Value = value;
  }
  
  public final void clearValue()
  {
	SavedValue = Value;
	Value = -1;
  }

  public final boolean isValueSet()
  {
	return ValueSet;
  }

  public final void setValueSet(boolean value_set)
  {
	SavedValueSet = ValueSet;
	ValueSet = value_set;
  }
  
  public final int getIndex()
  {
	return Index;
  }

  public final void setIndex(int index)
  {
	SavedIndex = Index;
	Index = index;
  }
  
   public final void clearIndex()
  {
	SavedIndex = Index;
	SavedIndexSet = IndexSet;
	Index = -1;
  }

  public final boolean isIndexSet()
  {
	return IndexSet;
  }

  public final void setIndexSet(boolean index_set)
  {
	SavedIndexSet = IndexSet;
	IndexSet = index_set;
  }

  public final int getMax()
  {
	return Max;
  }

  public final void setMax(int max)
  {
	SavedMax = Max;
	Max = max;
  }
  
  public final void clearMax()
  {
	SavedMax = Max;
	SavedMaxSet = MaxSet;
	Max = -1;
  }

  public final boolean isMaxSet()
  {
	return MaxSet;
  }

  public final void setMaxSet(boolean max_set)
  {
	SavedMaxSet = MaxSet;
	MaxSet = max_set;
  }
  
  public final int getMark()
  {
	return Mark;
  }
  
  public final void setMark(int position)
  {
	Mark = position;
  }
  
  public final void clearMark()
  {
	Mark = -1;
  }
  
  public final void restoreValue()
  {
	Value = SavedValue;
	ValueSet = SavedValueSet;
	Index = SavedIndex;
	IndexSet = SavedIndexSet;
	Max = SavedMax;
	MaxSet = SavedMaxSet;
  }
  
  public final int getLimit()
  {
	return Limit;
  }

  public final void setLimit(int limit)
  {
	SavedLimit = Limit;
	SavedLimitSet = LimitSet;
	SavedOffset = Offset;
	SavedOffsetSet = OffsetSet;
	SavedWidth = Width;
	SavedWidthSet = WidthSet;
	
	Limit = limit;
	Offset = -1;
	Width = -1;
  }
  
  public final void clearLimit()
  {
	SavedLimit = Limit;
	Limit = -1;
  }

  public final boolean isLimitSet()
  {
	return LimitSet;
  }

  public final void setLimitSet(boolean limit_set)
  {
	SavedLimitSet = LimitSet;
	LimitSet = limit_set;
  }

  public final int getOffset()
  {
	return Offset;
  }

  public final void setOffset(int offset)
  {
	SavedOffset = Offset;
	SavedOffsetSet = OffsetSet;
	SavedWidth = Width;
	SavedWidthSet = WidthSet;
	
	Offset = offset;
	Width = -1;
  }
  
  public final void clearOffset()
  {
	SavedOffset = Offset;
	SavedOffsetSet = OffsetSet;
	Offset = -1;
  }

  public final boolean isOffsetSet()
  {
	return OffsetSet;
  }

  public final void setOffsetSet(boolean offset_set)
  {
	SavedOffsetSet = OffsetSet;
	OffsetSet = offset_set;
  }
  
  public final int getWidth()
  {
	return Width;
  }

  public final void setWidth(int width)
  {
	SavedWidth = Width;
	
	Width = width;
  }
  
  public final void clearWidth()
  {
	SavedWidth = Width;
	SavedWidthSet = WidthSet;
	Width = -1;
  }

  public final boolean isWidthSet()
  {
	return WidthSet;
  }

  public final void setWidthSet(boolean widthSet)
  {
	SavedWidthSet = WidthSet;
	WidthSet = widthSet;
  }
  
  public final void restoreLimits()
  {
	Limit = SavedLimit;
	LimitSet = SavedLimitSet;
	Offset = SavedOffset;
	OffsetSet = SavedOffsetSet;
	Width = SavedWidth;
	WidthSet = SavedWidthSet;
  }
  
  public static String getFieldLabel(int field)
  {
	switch(field)
	{
	  case HISTORY_FIELD_NAME :
		return "Field Name";
				
	  case HISTORY_FIELD_TYPE :
		return "Field Type";
						
	  case HISTORY_FIELD_NULL :
		return "Field Null?";
	}
	
	return "";
  }
}
