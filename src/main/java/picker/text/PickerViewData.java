package picker.text;

/*
* 选择器数据项
* */
public interface PickerViewData {

    /*
    * 返回选择器中显示的文本
    * */
    String getPickerViewText();


}
