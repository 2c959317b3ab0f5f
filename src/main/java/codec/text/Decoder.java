/*
 * Contract for turning a text form back into raw bytes.
 */
package codec.text;

/**
 * 文本解码为字节
 */
public interface Decoder {

    byte[] decode(String text);
}
