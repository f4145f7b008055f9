package vrts.common.utilities;

import vrts.LocalizedConstants;

public class TriStateTextField extends CommonTextField implements LocalizedConstants {
/**
 * Tri-state takes effect only with this flag set; the text alone is not enough.
 */
private boolean	bTriState = false;	// Tri-state 필드 동작 여부
private boolean	blankValid = true;	// 공백 문자열 허용 여부

/**
 * TriStateTextField constructor comment.
 */
public TriStateTextField() {
    super();
}
/**
 * TriStateTextField constructor comment.
 * @param columns int
 */
public TriStateTextField(int columns) {
    super(columns);
}
/**
 * TriStateTextField constructor comment.
 * @param txt java.lang.String
 */
public TriStateTextField(String txt) {
    super(txt);
}
/**
 * TriStateTextField constructor comment.
 * @param txt java.lang.String
 * @param columns int
 */
public TriStateTextField(String txt, int columns) {
    super(txt, columns);
}
/**
 * Tri-state 필드가 Multiple 상태 스트링을 갖고 있는지 확인한다.
 * Tri-state 필드 동작 설정과 Multiple 스트링 모두를 확인한다.
 * @return boolean
 */
public boolean isTriState()
{
    // Compares trimmed text, so surrounding spaces around SS_Multiple still count.
    if ( ( this.getText().trim().equals(SS_Multiple) ) 
    	&& ( bTriState == true ) )
	{
		return true;
	}
	else
	{
		return false;
	}
}

/**
 * Tri-state 필드의  동작 여부를 설정한다.
 * Tri-state 필드 동작 여부를 설정하면서 Text 필드를
 * "Multiple" 스트링으로 초기화한다.
 * @param	bState	true -> Tri-state 동작을 수행하도록 한다.
 *					false -> Tri-state 동작을 수행하지 않는다.
 */
public void setTriStateBehavior(boolean bState)
{
	bTriState = bState;
	// Turning tri-state off leaves the current text unchanged.
	if ( bTriState == true )
		setText(SS_Multiple);
}

/**
 * 공백 문자열 허용 여부를 리턴한다.
 * @return boolean  true -> 공백 문자열을 허용 !
 *					false -> 공백 문자열 허용 안함.
 */
public boolean isAllowedBlank() {
	return blankValid;
}

/**
 * 공백 문자열 허용 여부를 설정한다.
 * @return void
 * @param status boolean
 */
public void setAllowedBlank(boolean status) {
	blankValid = status;
}

/**
 * 앞뒤 공백을 제거한 길이가 0인 문자열인지 조사한다.
 * @return boolean 앞뒤 공백을 제거한 길이가 0인 문자열 -> true
 */
public boolean isBlank() {
	
	// Whitespace-only text counts as blank. This check does not read blankValid.
	if ( this.getText().trim().length() < 1 )
		return true;
	else
		return false;
}
}
