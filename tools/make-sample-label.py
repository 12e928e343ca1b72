#!/usr/bin/env python3
"""Writes src/main/assets/sample.sl, the label file of the smart label sample, in the format that
SlcFileAnalyzer/SlAnalyzer reads (little-endian; strings as a byte length and UTF-16LE): a 50 x 30 mm
label (96 dpi units) with a text object (map id 1), a CODE39 barcode (map id 1) and a date object."""
import struct
import zipfile


def i32(v): return struct.pack('<i', v)
def i16(v): return struct.pack('<h', v)
def f32(v): return struct.pack('<f', v)
def flag(v): return b'\x01' if v else b'\x00'
def ustr(s):
    data = s.encode('utf-16-le')
    return i32(len(data)) + data


def common(object_type, x, y):
    return i32(object_type) + f32(x) + f32(y) + i32(0)


def base(width, height, sequence, name):
    # size, object id, begin position (top left), per type sequence, name, database path
    return f32(width) + f32(height) + bytes(range(16)) + i32(1) + i32(sequence) + ustr(name) + ustr('')


def font(size):
    # font name, full font name, style, size, placement (left, top), character set, width
    return ustr('(default)') + ustr('(default)') + i32(0) + i16(size) + i32(101) + i32(201) + i32(0) + i32(0)


def text_object(x, y, width, height, text):
    prop = (ustr('NONE') + i32(0) + i32(0) + i32(0) + i32(0) + i32(0) + i32(700) + i32(0)
            + ustr('(default)') + ustr('(default)') + i32(0) + i16(14) + i32(0) + i32(0) + i32(0)
            + i32(101) + i32(201) + flag(False) + i32(0) + i32(0)
            + flag(False) + ustr('') + i32(1) + i32(1) + flag(False) + i16(1) + flag(False))
    return common(1, x, y) + prop + base(width, height, 0, 'Text') + ustr(text) + i32(0)


def barcode_object(x, y, width, height, data):
    prop = (i32(2) + i16(15) + ustr(data) + i16(2) + i32(4) + ustr('') + flag(True) + i16(0) + i16(0)
            + font(8)
            + flag(False) + ustr('') + i32(1) + i32(1) + flag(False) + i16(1) + flag(False) + i32(0)
            + ustr('') + ustr('') + ustr('') + i16(0) + i16(0) + i16(0))
    return common(3, x, y) + prop + base(width, height, 0, 'Barcode')


def date_object(x, y, width, height):
    value = i16(2026) + i16(1) + i16(1) + i16(0) + i16(0)
    prop = i32(1) + i32(1) + i32(1) + value + value + font(10)
    return common(6, x, y) + prop + base(width, height, 0, 'Date')


objects = [text_object(10, 10, 170, 30, 'PRODUCT'),
           barcode_object(10, 45, 170, 45, 'SL-001'),
           date_object(10, 95, 170, 15)]
label = (b'SLAB' + bytes([2, 0, 0, 0]) + i32(0) + i32(0)
         # label property: object type, category, label id, model, reserve, orientation (portrait),
         # folding, brightness, prioritize, version, label id 2, label file path
         + i32(8) + i32(0) + i16(0) + b"\x01\x00" + i32(1102) + i32(1201) + i16(0) + flag(False)
         + i16(0) + i32(0) + ustr('')
         + common(10, 0, 0) + base(189, 113, 0, 'Root') + i32(len(objects)) + b''.join(objects)
         # label type, template, database, record, template image, base resolution (96 dpi)
         + i32(1001) + ustr('') + i32(3) + ustr('') + ustr('') + i16(0) + ustr('') + i32(96)
         # size 50 x 30 mm, margins top, bottom, right, left
         + f32(189) + f32(113) + f32(0) + f32(0) + f32(0) + f32(0)
         + ustr('Sample') + ustr('Sample') + i32(0) + i32(0) + i32(0) + i32(0) + bytes(16)
         + b''.join(i32(0) for _ in range(12)))

with zipfile.ZipFile('src/main/assets/sample.sl', 'w') as archive:
    archive.writestr('Contents/Label.bin', label)
