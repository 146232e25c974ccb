"""Writes a plain placeholder PNG: one solid colour. Usage: placeholder_png.py OUT.png WIDTH HEIGHT RRGGBB"""
import struct, sys, zlib


def png(width, height, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * width for _ in range(height))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    out, w, h, colour = sys.argv[1:5]
    with open(out, 'wb') as f:
        f.write(png(int(w), int(h), bytes.fromhex(colour)))
